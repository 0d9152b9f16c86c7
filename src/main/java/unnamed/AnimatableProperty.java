package unnamed;

/** A parsed animated property that makes its animation (a KeyframeAnimation). */
public interface AnimatableProperty<K, A> extends KeyframeAnimation<K, A> {
}
