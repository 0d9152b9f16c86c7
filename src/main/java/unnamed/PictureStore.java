package unnamed;

/**
 * The pictures of a drawing part, addressed by 1-based blip index from the drawings.
 */
public class PictureStore extends BaseListAdapter<BaseImage> {
    @Override
    public BaseImage get(int index) {
        return this.items.get(index);
    }
}
