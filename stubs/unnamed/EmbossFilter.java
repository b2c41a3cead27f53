// Stand-in for a GPUImage filter that the program builds with the duo-tone shader (a preset of the
// effects popup): see DuoToneFilter.
package unnamed;

public class EmbossFilter extends DuoToneFilter {
    public EmbossFilter(String vertexShader, String fragmentShader) {
        super(vertexShader, fragmentShader);
    }
}
