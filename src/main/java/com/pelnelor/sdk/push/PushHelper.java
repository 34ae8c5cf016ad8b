/*
 * Declares an empty package-private class that has no members.
 */
package com.pelnelor.sdk.push;

final class PushHelper {
}
