/*
 * Stand-in for Google Mobile Ads' initialisation listener, under the name its caller uses.
 */
package j3;

public interface b_2 {
    void a();
}
