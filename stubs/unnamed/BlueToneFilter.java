// Stand-in for a GPUImage filter that the program builds with the duo-tone shader: the blue preset
// of the effects popup. See DuoToneFilter.
package unnamed;

public class BlueToneFilter extends DuoToneFilter {
    public BlueToneFilter(String vertexShader, String fragmentShader) {
        super(vertexShader, fragmentShader);
    }
}
