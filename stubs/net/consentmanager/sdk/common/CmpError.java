// Stand-in for the consentmanager SDK's error type.
package net.consentmanager.sdk.common;

public class CmpError {
}
