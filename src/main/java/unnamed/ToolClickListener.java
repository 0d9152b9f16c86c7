package unnamed;

import android.content.Intent;
import android.view.View;

import com.ralmedex.converter.compress.activities.ImageToPdfActivity;
import com.ralmedex.converter.compress.activities.NavigationDrawerActivity;
import com.ralmedex.converter.compress.activities.QrBarCodeActivity;
import com.ralmedex.converter.compress.adapter.PdfListAdapter;
import com.ralmedex.converter.compress.fragments.ExtractTextPdfActivity;
import com.ralmedex.converter.compress.fragments.PdfConverterFragment;

public class ToolClickListener implements PdfListAdapter.OnItemClickListener {
    public final PdfConverterFragment fragment;

    public ToolClickListener(PdfConverterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(View view, int position) {
        switch (position) {
            case 0:
                if (NavigationDrawerActivity.pendingCount % 2 != 0) {
                    fragment.startActivity(new Intent(fragment.getActivity(), QrBarCodeActivity.class));
                    lw1.v1(fragment.getActivity());
                    break;
                } else if (!AdHolder.interstitialAd.a()) {
                    fragment.startActivity(new Intent(fragment.getActivity(), QrBarCodeActivity.class));
                    lw1.v1(fragment.getActivity());
                    break;
                } else {
                    AdHolder.interstitialAd.f();
                    AdHolder.interstitialAd.c(new pg3() {
                        @Override
                        public void d() {
                            fragment.startActivity(new Intent(fragment.getActivity(), QrBarCodeActivity.class));
                            lw1.v1(fragment.getActivity());
                            AdHolder.interstitialAd.b(new rg3(new rg3.a()));
                        }
                    });
                    break;
                }
            case 1:
                if (NavigationDrawerActivity.pendingCount % 2 != 0) {
                    fragment.startActivity(new Intent(fragment.getActivity(), ExtractTextPdfActivity.class));
                    lw1.v1(fragment.getActivity());
                    break;
                } else if (!AdHolder.interstitialAd.a()) {
                    fragment.startActivity(new Intent(fragment.getActivity(), ExtractTextPdfActivity.class));
                    lw1.v1(fragment.getActivity());
                    break;
                } else {
                    AdHolder.interstitialAd.f();
                    AdHolder.interstitialAd.c(new pg3() {
                        @Override
                        public void d() {
                            AdHolder.interstitialAd.b(new rg3(new rg3.a()));
                            fragment.startActivity(new Intent(fragment.getActivity(), ExtractTextPdfActivity.class));
                            lw1.v1(fragment.getActivity());
                        }
                    });
                    break;
                }
            case 2:
                if (NavigationDrawerActivity.pendingCount % 2 != 0) {
                    fragment.startActivity(new Intent(fragment.getActivity(), ImageToPdfActivity.class));
                    lw1.v1(fragment.getActivity());
                    break;
                } else if (!AdHolder.interstitialAd.a()) {
                    fragment.startActivity(new Intent(fragment.getActivity(), ImageToPdfActivity.class));
                    lw1.v1(fragment.getActivity());
                    break;
                } else {
                    AdHolder.interstitialAd.f();
                    AdHolder.interstitialAd.c(new pg3() {
                        @Override
                        public void d() {
                            AdHolder.interstitialAd.b(new rg3(new rg3.a()));
                            fragment.startActivity(new Intent(fragment.getActivity(), ImageToPdfActivity.class));
                            lw1.v1(fragment.getActivity());
                        }
                    });
                    break;
                }
            default:
                return;
        }
        NavigationDrawerActivity.pendingCount++;
    }
}
