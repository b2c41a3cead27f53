package unnamed;

/**
 * Interface that evaluates an input within an EvaluationScope and normalizes a value.
 */
public interface Evaluator {
    Object evaluate(final EvaluationScope scope, final Object input);

    Object normalize(final Object value);
}
