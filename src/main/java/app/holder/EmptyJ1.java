/*
 * Empty class with no fields or methods; instances carry no data.
 */
package app.holder;

public class EmptyJ1 {
}
