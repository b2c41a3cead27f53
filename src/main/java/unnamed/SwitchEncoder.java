/*
 * Encoder selected by kind: kind 1 writes a Map.Entry into an EncodingTarget as key and value
 * fields. Kind 0 and every other kind throw MissingEncoderException naming the value's type.
 */
package unnamed;

import java.io.IOException;
import java.util.Map;

public final class SwitchEncoder implements TypeEncoder {
    public final int kind;

    public SwitchEncoder(int kind) {
        this.kind = kind;
    }

    @Override
    public final void encode(Object value, Object output) throws IOException {
        switch (this.kind) {
            default: {
                throw new MissingEncoderException("Couldn't find encoder for type " + value.getClass().getCanonicalName());
            }
            case 0: {
                throw new MissingEncoderException("Couldn't find encoder for type " + value.getClass().getCanonicalName());
            }
            // Kind 1 leaves the switch and continues below; value must be a Map.Entry and output
            // an EncodingTarget, or the casts throw ClassCastException.
            case 1: 
        }
        Map.Entry entry = (Map.Entry) value;
        EncodingTarget target = (EncodingTarget) output;
        target.add(MapEntryDescriptors.KEY, entry.getKey());
        target.add(MapEntryDescriptors.VALUE, entry.getValue());
    }
}
