package app.model.insta;

/**
 * Holds the graphql part of an InstaResponse: the post's data.
 */
public final class InstaGraphql {
    private InstaPlaceholder data;

    public final InstaPlaceholder getData() {
        return this.data;
    }
}
