package app.model.insta;

/**
 * Holds the graphql part of an InstaResponse: the post's data.
 */
public final class InstaGraphql {
    private InstaData data;

    public final InstaData getData() {
        return this.data;
    }
}
