/*
 * Stand-in for Google Mobile Ads' load error, under the name its caller uses.
 */
package f3;

public class k_2 {
}
