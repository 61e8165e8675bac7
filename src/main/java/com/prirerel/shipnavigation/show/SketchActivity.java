/*
 * Full-screen zoomable view of one sketch image whose URL is built from two intent extras.
 */
package com.prirerel.shipnavigation.show;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.lidroid.xutils.BitmapUtils;
import com.prirerel.shipnavigation.zoom.PhotoView;

public class SketchActivity extends Activity {

	private PhotoView pvShowSketch;
	private Button btnSketchBack;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sketch);
		init();
	}

	public void init() {
		pvShowSketch = (PhotoView) this.findViewById(R.id.pvShowSketch);
		btnSketchBack = (Button) this.findViewById(R.id.btnSketchBack);
		String photourl = this.getIntent().getStringExtra("photourl");
		String serverUrl = this.getIntent().getStringExtra("serverUrl");
		// BitmapUtils loads and displays the image asynchronously from serverUrl +
		// "/images/lunci/" + photourl + ".jpg", so a missing extra becomes the text "null" in the
		// path.
		BitmapUtils bitmapUtils = new BitmapUtils(this);
		bitmapUtils.display(pvShowSketch, serverUrl + "/images/lunci/"
				+ photourl + ".jpg");

		btnSketchBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
