/*
 * Stand-in for the Zendesk SDK core (zendesk.core, com.zendesk:support, not served by the
 * registry): the singleton that holds the identity of the user. It talks to no server, so it
 * needs no set-up before use.
 */
package zendesk.core;

public enum Zendesk {
    INSTANCE;

    private Identity mIdentity;

    public void setIdentity(Identity identity) {
        mIdentity = identity;
    }

    public Identity getIdentity() {
        return mIdentity;
    }
}
