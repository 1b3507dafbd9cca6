// Stand-in for the consentmanager SDK's button event type.
package net.consentmanager.sdk.consentlayer.model.valueObjects;

public class CmpButtonEvent {
}
