/*
 * Empty class with no fields or methods; WarehouseLogFragment keeps one static instance of it.
 */
package app.family.ui;

public final class WarehouseLogDefaults {
}
