// Stand-in for a GPUImage filter that the program builds with the duo-tone shader: the pink preset
// of the effects popup. See DuoToneFilter.
package unnamed;

public class PinkToneFilter extends DuoToneFilter {
    public PinkToneFilter(String vertexShader, String fragmentShader) {
        super(vertexShader, fragmentShader);
    }
}
