/*
 * Stand-in for the Zendesk SDK core (zendesk.core, com.zendesk:support, not served by the
 * registry): the user identity that is handed to Zendesk.
 */
package zendesk.core;

public interface Identity {
}
