package unnamed;

public final class TileSetLayout {
    public TileSetLayout(int[] bounds, TileSet[] sets,
            int[] offsets, int[][][] tiles, TileSet misc) {
    }
}
