/*
 * Shows a ship's additional information from a JSON string passed in the intent, or an empty-state
 * message when there is none. The modify button opens ModifyAdditionActivity with either the
 * parsed Shipaddition or the fleet position, then closes this screen.
 */
package com.prirerel.shipnavigation.show;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.prirerel.shipnavigation.adapter.AddtionInfoAdapter;
import com.prirerel.shipnavigation.entity.Shipaddition;

import org.json.JSONException;
import org.json.JSONObject;

public class ShipAddtionActivity extends Activity {
	private TextView noAddition;
	private Button btnAddtionBack, btnModAddtion;
	private ListView lvInfoAddtion;
	private Shipaddition addtion;
	private AddtionInfoAdapter infoAdapter;
	private int fleetPosition;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_ship_addition);
		init();
	}

	public void init() {
		lvInfoAddtion = (ListView) this.findViewById(R.id.lvInfoAddtion);
		noAddition = (TextView) this.findViewById(R.id.noAddition);
		btnModAddtion = (Button) this.findViewById(R.id.btnModAddtion);
		btnAddtionBack = (Button) this.findViewById(R.id.btnAddtionBack);

		String shipaddtion = this.getIntent()
				.getStringExtra("shipaddtion");
		 // -1 is the default when the caller passes no position.
		 fleetPosition = this.getIntent().getIntExtra("fleetPosition", -1);

		if (!TextUtils.isEmpty(shipaddtion)) {
			try {
				JSONObject jsonObject = new JSONObject(shipaddtion);
				// getString turns a nested object into its JSON text, which Gson then maps onto
				// Shipaddition; the literal "false" means no record exists.
				String resAddtion = jsonObject.getString("result");

				if (!"false".equals(resAddtion)) {
					Gson gson = new Gson();
					addtion = gson.fromJson(resAddtion, Shipaddition.class);
					infoAdapter = new AddtionInfoAdapter(this, addtion);
					lvInfoAddtion.setAdapter(infoAdapter);
				} else {
					noAddition.setVisibility(View.VISIBLE);
					btnModAddtion.setText("添加船舶附加信息");
				}
			} catch (JSONException e) {
				// On a parse failure addtion stays null, so the modify button falls back to
				// sending the position.
				e.printStackTrace();
			}
		}

		btnAddtionBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		btnModAddtion.setOnClickListener(new View.OnClickListener() {

 			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ShipAddtionActivity.this,
						ModifyAdditionActivity.class);
				Bundle bundle = new Bundle();
				// Exactly one of the two extras is sent: the loaded record for editing, or the
				// fleet position (possibly -1) for creating one.
				if (addtion != null){
					bundle.putSerializable("shipaddition", addtion);
				}else {
					intent.putExtra("addtionposition", fleetPosition);
				}
				intent.putExtras(bundle);
				startActivity(intent);
				finish();
			}
		});
	}

}
