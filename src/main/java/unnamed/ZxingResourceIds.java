/*
 * Groups attribute resource ids into arrays for the camera preview, finder and view. Each index
 * constant names the position of one id within the array sharing its prefix. The indices must
 * match their array's order, so reordering an array means updating its index constants.
 */
package unnamed;

public final class ZxingResourceIds {
    public static final int[] zxing_camera_preview = {2130969584, 2130969585, 2130969587, 2130969590};
    public static final int zxing_camera_preview_zxing_framing_rect_height = 0;
    public static final int zxing_camera_preview_zxing_framing_rect_width = 1;
    public static final int zxing_camera_preview_zxing_preview_scaling_strategy = 2;
    public static final int zxing_camera_preview_zxing_use_texture_view = 3;
    public static final int[] zxing_finder = {2130969586, 2130969588, 2130969591, 2130969592};
    public static final int zxing_finder_zxing_possible_result_points = 0;
    public static final int zxing_finder_zxing_result_view = 1;
    public static final int zxing_finder_zxing_viewfinder_laser = 2;
    public static final int zxing_finder_zxing_viewfinder_mask = 3;
    public static final int[] zxing_view = {2130969589};
    public static final int zxing_view_zxing_scanner_layout = 0;
}
