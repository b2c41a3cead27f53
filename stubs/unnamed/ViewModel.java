// Stand-in for AndroidX ViewModel.
package unnamed;

public abstract class ViewModel {
}
