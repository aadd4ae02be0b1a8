/*
 * Declares an empty class with no fields or methods.
 */
package efhe.ldsheadband.pojo;

public class Dealer {
}
