package app.model.insta;

/**
 * Holds the graphql part of an InstaResponse.
 */
public final class InstaGraphql {
    public final InstaPlaceholder getData() {
        throw null;
    }
}
