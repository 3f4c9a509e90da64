// Stand-in for the GPU image filter library (a GL renderer that cannot run here): filters hold
// their values and no pixels are filtered. A preset filter of the preset list, by name.
package l4;

public class b_2 {
    public final String name;

    b_2(String name) {
        this.name = name;
    }
}
