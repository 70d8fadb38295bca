package app.model.insta;

/**
 * The post's data that InstaGraphql.getData returns: the address of its media.
 */
public final class InstaData {
    private String media;

    public final String getMedia() {
        return this.media;
    }
}
