/*
 * Stand-in for Google Mobile Ads' ad request and its builder, under the names its caller uses.
 */
package f3;

public class e_2 {
    public e_2(a_2 builder) {
    }

    public static class a_2 {
    }
}
