/*
 * Empty final class with no fields, constructors or methods.
 */
package app.fraction.ui;

public final class Placeholder {
}
