/*
 * Empty class with no fields or methods.
 */
package app.marker;

public class Marker
{
}
