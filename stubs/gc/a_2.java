// Stand-in for the PhotoMovie library (a slideshow renderer, player and encoder, not rebuilt).
// Holds the movie listener: d() started, i(ms) progress, b() paused, v() resumed, B() ended.
package gc;

public class a_2 {

    public interface a_3 {
        void d();

        void i(int elapsedMs);

        void b();

        void v();

        void B();
    }
}
