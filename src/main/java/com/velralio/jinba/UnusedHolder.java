/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.velralio.jinba;

class UnusedHolder {
}
