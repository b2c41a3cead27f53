// Stand-in for a GPUImage filter that the program builds with the duo-tone shader: the orange preset
// of the effects popup. See DuoToneFilter.
package unnamed;

public class OrangeToneFilter extends DuoToneFilter {
    public OrangeToneFilter(String vertexShader, String fragmentShader) {
        super(vertexShader, fragmentShader);
    }
}
