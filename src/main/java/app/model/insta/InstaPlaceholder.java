package app.model.insta;

/**
 * Has no fields; InstaGraphql.getData declares it as its return type.
 */
public final class InstaPlaceholder {
}
