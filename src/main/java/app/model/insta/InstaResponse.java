/*
 * Holds the graphql part of a parsed post response, and bases its equality, hash code and text
 * form on that one field.
 */
package app.model.insta;

import kotlin.jvm.internal.Intrinsics;

public final class InstaResponse {
    private InstaGraphql graphql;

    public final InstaGraphql getGraphql() {
        return this.graphql;
    }

    public boolean equals(Object obj) {
        if (this != obj) {
            // Intrinsics.areEqual treats two null graphql values as equal, which matches the hash
            // of 0 given for null below.
            if ((obj instanceof InstaResponse) && Intrinsics.areEqual(this.graphql, ((InstaResponse) obj).graphql)) {
                return true;
            }
            return false;
        }
        return true;
    }

    public int hashCode() {
        InstaGraphql instaGraphql = this.graphql;
        return instaGraphql != null ? instaGraphql.hashCode() : 0;
    }

    public String toString() {
        return "InstaResponse(graphql=" + this.graphql + ")";
    }
}
