/*
 * Declares an empty final class with no constants or methods.
 */
package com.velralio.jinba;

public final class AppConstants {
}
