/*
 * Collects a ferry sailing declaration and posts it to the server, either as a new declaration or
 * as a change to an existing one. The declaration holds the ship's MMSI and name, the passenger
 * and vehicle counts, a remark, and photos. onCreate inflates the layout and calls init, which
 * binds the views. init then calls modify, which fills the form either from a Ferry passed in the
 * intent (downloading its photos) or from the logged-in user's ship. All photos live in the shared
 * static Bimp.tempSelectBitmap list: camera results and downloads append to it, GridAdapter draws
 * it, submitMsg uploads it, and finish clears it. Submitting runs validValue, then the confirm
 * dialog, then a multipart POST.
 */
package com.prirerel.shipnavigation.show;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.prirerel.shipnavigation.entity.Content;
import com.prirerel.shipnavigation.entity.DropShip;
import com.prirerel.shipnavigation.entity.Ferry;
import com.prirerel.shipnavigation.entity.Fleet;
import com.prirerel.shipnavigation.utils.Bimp;
import com.prirerel.shipnavigation.utils.Constants;
import com.prirerel.shipnavigation.utils.FileUtils;
import com.prirerel.shipnavigation.utils.ImageItem;
import com.prirerel.shipnavigation.utils.L;
import com.prirerel.shipnavigation.utils.Methods;
import com.prirerel.shipnavigation.utils.MyHttp;
import com.prirerel.shipnavigation.utils.Res;
import com.prirerel.shipnavigation.utils.Util;
import com.prirerel.shipnavigation.widget.NoScrollGridView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FerryActivity extends Activity {

	/**
	 * Request code passed to startActivityForResult by photo() and matched again in
	 * onActivityResult.
	 */
	private static final int TAKE_PICTURE = 0x000000;
	public static Bitmap bimap;
	/**
	 * Root view of the screen; besides being the content view it anchors the photo popup when it
	 * is shown at the bottom.
	 */
	private View parentView;
	/** 船舶列表 */
	private ArrayList<DropShip> dropShips;
	private LinearLayout ll_popup;
	public NoScrollGridView gvShowPhoto;
	private PopupWindow pop = null;
	private ScrollView svFerry;
	/**
	 * Navigation bar height, assigned in init only when the device has such a bar; otherwise it
	 * stays 0.
	 */
	private int height;
	/**
	 * File name picked in photo() before the camera starts; onActivityResult rebuilds the captured
	 * file's path from it, so it must keep its value between the two calls.
	 */
	private String fileName;
	/**
	 * Set only by modify() when the modify flag is on; submitMsg reads its orderid and pid under
	 * the same flag, so the two fields are set together.
	 */
	private Ferry modifFerry;
	private boolean isModify;
	private GridAdapter adapter;
	private EditText etFerryShipName, etFerryShipMmsi, etFerryPeo, etFerryRemark, etFerryChild, etFerryMoto,
			etFerryCycle, etFerryCar, etFerryOther;
	private ArrayAdapter<String> dropAdapter, selectGoodsAdapter;
	private Button btnFerrySubmit, btnFerryLeftTopBar;
	/**
	 * Material rows shown by addLinnerlayout; a row's delete button removes its entry here, and
	 * getCon joins one field from every entry.
	 */
	private ArrayList<Content> loadContent = new ArrayList<Content>();
	protected static final int RESULT_HUOWU_NAME = 0x1;
	/** 通过mmsi查询船舶 */
	protected static final int RESULT_SEARCH_MMSI = 0x2;
	/** 通过名称查询船舶 */
	protected static final int RESULT_SEARCH_NAME = 0x3;
	/**
	 * Created on the main thread with the activity, so the worker threads below can hand their raw
	 * server responses here and have the UI work run on the main thread.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// 获取货物名
				case RESULT_HUOWU_NAME:
					Util.closeProgressDialog();
					// Expects a JSON object whose "result" is either the string "fail" or an array
					// of objects with a "names" field; each name is appended to Methods.HUOWULIST.
					String huoWu = (String) msg.obj;
					try {
						JSONObject jsonObject = new JSONObject(huoWu);
						if (jsonObject.has("result")) {
							String list = jsonObject.getString("result");
							if (!"fail".equals(list)) {
								JSONArray jsonArray = new JSONArray(list);
								for (int i = 0; i < jsonArray.length(); i++) {
									JSONObject object = (JSONObject) jsonArray.get(i);
									String names = object.getString("names");
									Methods.HUOWULIST.add(names);
								}
							} else
								Util.showToast(FerryActivity.this, "获取货物名失败");
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
					break;
				case RESULT_SEARCH_MMSI:
					String mmsiRes = (String) msg.obj;
					// The adapter is rebuilt from the matches for the MMSI column of the response.
					dropAdapter = new ArrayAdapter<String>(FerryActivity.this, R.layout.layout_importships_item,
							getInputMatchers(mmsiRes, "mmsi"));
					break;
				case RESULT_SEARCH_NAME:
					String nameRes = (String) msg.obj;
					dropAdapter = new ArrayAdapter<String>(FerryActivity.this, R.layout.layout_importships_item,
							getInputMatchers(nameRes, "names"));
					break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before any content is set, so this comes first.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		Res.init(this);
		bimap = BitmapFactory.decodeResource(getResources(), R.drawable.icon_addpic_unfocused);
		parentView = getLayoutInflater().inflate(R.layout.activity_ferry, null);
		setContentView(parentView);
		// Runs after setContentView because every findViewById in init needs the inflated layout.
		init();
	}

	public void init() {
		if (Util.checkDeviceHasNavigationBar(this))
			height = Util.getNavigationBarHeight(this);
		btnFerrySubmit = (Button) findViewById(R.id.btnFerrySubmit);
		btnFerryLeftTopBar = (Button) findViewById(R.id.btnFerryLeftTopBar);
		svFerry = (ScrollView) findViewById(R.id.svFerry);

		etFerryShipName = (EditText) findViewById(R.id.etFerryShipName);
		etFerryShipMmsi = (EditText) findViewById(R.id.etFerryShipMmsi);
		etFerryPeo = (EditText) findViewById(R.id.etFerryPeo);
		etFerryRemark = (EditText) findViewById(R.id.etFerryRemark);
		etFerryChild = (EditText) findViewById(R.id.etFerryChild);
		etFerryMoto = (EditText) findViewById(R.id.etFerryMoto);
		etFerryCycle = (EditText) findViewById(R.id.etFerryCycle);
		etFerryCar = (EditText) findViewById(R.id.etFerryCar);
		etFerryOther = (EditText) findViewById(R.id.etFerryOther);
		// Removing the key listener stops typing into the MMSI and name fields; their text comes
		// only from modify() or initShip().
		etFerryShipName.setKeyListener(null);
		etFerryShipMmsi.setKeyListener(null);
		// Runs before the grid adapter is created; downLoadPic touches the adapter only inside its
		// asynchronous download callbacks.
		modify();
		// The popup is built once here and reused each time the add cell is tapped.
		startPop();
		gvShowPhoto = (NoScrollGridView) findViewById(R.id.gvShowPhoto);
		gvShowPhoto.setSelector(new ColorDrawable(Color.TRANSPARENT)); // 屏蔽GridView默认点击效果
		adapter = new GridAdapter(this);
		gvShowPhoto.setAdapter(adapter);
		gvShowPhoto.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The add cell is the position equal to the photo count. With 2 photos, positions
				// 0 and 1 open GalleryActivity with that index as "ID", and position 2 slides in
				// the camera popup.
				if (position == Bimp.tempSelectBitmap.size()) {
					Log.i("ddddddd", "----------");
					ll_popup.startAnimation(AnimationUtils.loadAnimation(FerryActivity.this, R.anim.activity_translate_in));
					pop.showAtLocation(parentView, Gravity.BOTTOM, 0, 0);
				} else {
					Intent intent = new Intent(FerryActivity.this, GalleryActivity.class);
					intent.putExtra("position", "1");
					intent.putExtra("ID", position);
					startActivity(intent);
				}
			}
		});

		MyOnclickListener listener = new MyOnclickListener();
		btnFerrySubmit.setOnClickListener(listener);
		btnFerryLeftTopBar.setOnClickListener(listener);
	}

	/**
	 * 判断是否为修改申请，如果是，初始化相应信息
	 */
	public void modify() {
		// Missing extra defaults to false, which means a new declaration and leads to initShip().
		isModify = getIntent().getBooleanExtra("modify_ferry_apply_flag", false);
		if (isModify) {
			modifFerry = (Ferry) getIntent().getExtras().getSerializable("modify_ferry_apply");
			if (modifFerry != null) {
				etFerryShipName.setText(modifFerry.getNames());
				etFerryShipMmsi.setText(modifFerry.getMmsi());
				etFerryPeo.setText(modifFerry.getLoadman());
				etFerryChild.setText(modifFerry.getLoadchild());
				etFerryMoto.setText(modifFerry.getLoadmotorcycle());
				etFerryCycle.setText(modifFerry.getLoadbicycle());
				etFerryCar.setText(modifFerry.getLoadcar());
				etFerryOther.setText(modifFerry.getLoadother());
				etFerryRemark.setText(modifFerry.getRemark());
				// 加载照片
				downLoadPic(modifFerry);
			}
		} else
			initShip();
	}

	/**
	 * 下载申报时拍的照片
	 */
	public void downLoadPic(Ferry ferry) {
		// The image URL field holds file names joined by '#'. Each name is downloaded from the
		// order's upload folder and saved under FileUtils.SDPATH with the same name. For example,
		// "a.jpg#b.jpg" gives two downloads, ending in SDPATH + "a.jpg" and SDPATH + "b.jpg".
		String[] urls = ferry.getImgurl().split("#");
		final String urlStart = Constants.QY_SERVER_URL + "/images/upload/" + ferry.getOrderid() + "/";
		HttpUtils httpUtils = new HttpUtils();
		for (int i = 0; i < urls.length; i++) {
			// 存放路径
			final String url = FileUtils.SDPATH + urls[i];
			// The downloads run independently, so photos join the list in the order they finish,
			// not in URL order.
			httpUtils.download(urlStart + urls[i], url, new RequestCallBack<File>() {
				@Override
				public void onSuccess(ResponseInfo<File> responseInfo) {
					// RGB_565 stores 2 bytes per pixel, and inSampleSize 4 cuts each side to a
					// quarter. A 4000x3000 photo therefore decodes to 1000x750, about 1.5 MB
					// instead of 48 MB at full size in ARGB.
					BitmapFactory.Options options = new BitmapFactory.Options();
					options.inTempStorage = new byte[100 * 1024];
					options.inPreferredConfig = Bitmap.Config.RGB_565;
					options.inPurgeable = true;
					options.inSampleSize = 4;
					options.inInputShareable = true;
					InputStream in = null;
					try {
						in = new FileInputStream(url);
						Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
						ImageItem takePhoto = new ImageItem();
						takePhoto.setBitmap(bitmap);
						// The downloaded file serves as both image and thumbnail path, so
						// submitMsg uploads this very file and a successful submit deletes it.
						takePhoto.setImagePath(url);
						takePhoto.setThumbnailPath(url);
						Bimp.tempSelectBitmap.add(takePhoto);
						adapter.notifyDataSetChanged();
					} catch (FileNotFoundException e) {
						e.printStackTrace();
					} finally {
						if (in != null)
							try {
								in.close();
							} catch (IOException e) {
								e.printStackTrace();
							}
					}
				}

				@Override
				public void onFailure(HttpException error, String msg) {
				}
			});
		}
	}

	/**
	 * 初始化船舶信息
	 */
	public void initShip() {
		// Only acts when the user has a non-empty MMSI. The ship name is then copied from the
		// Methods.FLEETS entry with the same MMSI: when several match, the last one wins, and when
		// none match, the name stays empty.
		if (Constants.loginUser.getMmsi() != null && !"".equals(Constants.loginUser.getMmsi())) {
			etFerryShipMmsi.setText(Constants.loginUser.getMmsi());
			if (Methods.FLEETS != null && Methods.FLEETS.size() > 0) {
				for (Fleet fleet : Methods.FLEETS) {
					if (Constants.loginUser.getMmsi().equals(fleet.getMmsi())) {
						etFerryShipName.setText(fleet.getNames());
					}
				}
			}
		}
	}

	/**
	 * 按船舶名称查询船舶
	 */
	private void searchNames(final String content) {
		new Thread() {
			@Override
			public void run() {
				try {
					String res = MyHttp.getServerInfo(Constants.QY_SERVER_URL + Constants.SELECTLIKE + "&names="
							+ URLEncoder.encode(content.toUpperCase(), "UTF-8"));
					Message msg = mHandler.obtainMessage(RESULT_SEARCH_NAME);
					msg.obj = res;
					msg.sendToTarget();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}.start();
	}

	private void searchShipNames(final String content) {// 按MMSI查询船舶
		new Thread() {
			@Override
			public void run() {
				try {
					String res = MyHttp.getServerInfo(Constants.QY_SERVER_URL + Constants.SELECTLIKE + "&mmsi="
							+ URLEncoder.encode(content.toUpperCase(), "UTF-8"));
					Message msg = mHandler.obtainMessage(RESULT_SEARCH_MMSI);
					msg.obj = res;
					msg.sendToTarget();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}.start();
	}

	public void startPop() {
		// Full-screen popup. The background drawable together with focusable and outside-touchable
		// lets taps outside and the back key dismiss it. Every close path below also clears the
		// slide-in animation that the grid click started on ll_popup.
		pop = new PopupWindow(this);
		View view = getLayoutInflater().inflate(R.layout.item_popupwindows, null);
		ll_popup = (LinearLayout) view.findViewById(R.id.ll_popup);
		pop.setWidth(LayoutParams.MATCH_PARENT);
		pop.setHeight(LayoutParams.MATCH_PARENT);
		pop.setBackgroundDrawable(new BitmapDrawable());
		pop.setFocusable(true);
		pop.setOutsideTouchable(true);
		pop.setContentView(view);
		RelativeLayout parent = (RelativeLayout) view.findViewById(R.id.parent);
		Button btnCamera = (Button) view.findViewById(R.id.item_popupwindows_camera);
		Button btnCancel = (Button) view.findViewById(R.id.item_popupwindows_cancel);
		parent.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				pop.dismiss();
				ll_popup.clearAnimation();
			}
		});
		btnCamera.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// The camera intent is launched before the popup is dismissed.
				photo();
				pop.dismiss();
				ll_popup.clearAnimation();
			}
		});
		btnCancel.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				pop.dismiss();
				ll_popup.clearAnimation();
			}
		});
	}

	/** 获取所有货物名 */
	private void gethuoWuName() {
		new Thread() {
			public void run() {
				String resHuoWu = MyHttp.getServerInfo(Constants.QY_SERVER_URL + Constants.VISA_ACTION
						+ "?operator=seleVisgoods&pageSize=1000");
				Message msg = mHandler.obtainMessage(RESULT_HUOWU_NAME);
				msg.obj = resHuoWu;
				msg.sendToTarget();
			}
		}.start();
	}

	@SuppressWarnings("deprecation")
	public void addLinnerlayout(LinearLayout layout, final Content content) {
		// Builds one row: three text columns with width 0 and weight 1, so they share the row
		// equally, followed by a delete button. Pressing delete removes the Content from
		// loadContent and empties the row's child views.
		final LinearLayout linearLayout = new LinearLayout(this);
		linearLayout.setPadding(5, 5, 5, 5);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
		final TextView selCon = new TextView(this);
		final TextView selHpm = new TextView(this);
		final TextView selNum = new TextView(this);
		final ImageButton button = new ImageButton(this);
		button.setBackgroundResource(R.drawable.delete);
		selCon.setText(content.getCon());
		selCon.setTextColor(getResources().getColor(R.color.blue));
		selCon.setWidth(LayoutParams.MATCH_PARENT);
		selCon.setTextSize(15);
		selCon.setGravity(Gravity.CENTER);
		selCon.setPadding(3, 3, 3, 3);

		selHpm.setText(content.getHpm());
		selHpm.setTextColor(getResources().getColor(R.color.blue));
		selHpm.setWidth(LayoutParams.MATCH_PARENT);
		selHpm.setTextSize(15);
		selHpm.setGravity(Gravity.CENTER);
		selHpm.setPadding(3, 3, 3, 3);

		selNum.setText(content.getNum());
		selNum.setTextSize(15);
		selNum.setTextColor(getResources().getColor(R.color.blue));
		selNum.setWidth(LayoutParams.MATCH_PARENT);
		selNum.setGravity(Gravity.CENTER);
		selNum.setPadding(3, 3, 3, 3);

		linearLayout.addView(selCon, lp);
		linearLayout.addView(selHpm, lp);
		linearLayout.addView(selNum, lp);
		linearLayout.addView(button);
		layout.addView(linearLayout);
		button.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				loadContent.remove(content);
				linearLayout.removeAllViews();
			}
		});
	}

	// 拍照
	public void photo() {
		// EXTRA_OUTPUT makes the camera write the full image to the path from
		// FileUtils.saveBitmap(fileName), which is why onActivityResult ignores the returned
		// intent.
		Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		fileName = Util.getFileName();
		File out = new File(FileUtils.saveBitmap(fileName));
		Uri uri = Uri.fromFile(out);
		openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
		startActivityForResult(openCameraIntent, TAKE_PICTURE);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		L.i("requestCode-->" + requestCode + "--resultCode-->" + resultCode);
		switch (requestCode) {
			case TAKE_PICTURE:
				L.i("拍照返回结果....");
				// A photo is added only when fewer than three are held and the camera reported
				// RESULT_OK; a cancelled capture adds nothing.
				if (Bimp.tempSelectBitmap.size() < 3 && resultCode == RESULT_OK) {
					BitmapFactory.Options options = new BitmapFactory.Options();
					options.inTempStorage = new byte[100 * 1024];
					options.inPreferredConfig = Bitmap.Config.RGB_565;
					options.inPurgeable = true;
					options.inSampleSize = 4;
					options.inInputShareable = true;
					// Same path that photo() handed to the camera, rebuilt from the stored
					// fileName.
					String imgUrl = FileUtils.saveBitmap(fileName);
					InputStream in = null;
					try {
						in = new FileInputStream(imgUrl);
						Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
						// compressPic writes a smaller copy, and that copy's path becomes the
						// thumbnail path, which submitMsg uploads. imagePath keeps the full
						// capture, and both files are deleted after a successful submit.
						String newImgUrl = FileUtils.compressPic(bitmap, fileName);
						ImageItem takePhoto = new ImageItem();
						takePhoto.setBitmap(bitmap);
						takePhoto.setImagePath(imgUrl);
						takePhoto.setThumbnailPath(newImgUrl);
						Bimp.tempSelectBitmap.add(takePhoto);
						adapter.notifyDataSetChanged();
					} catch (FileNotFoundException e) {
						e.printStackTrace();
					} finally {
						if (in != null)
							try {
								in.close();
							} catch (IOException e) {
								e.printStackTrace();
							}
					}
				}
				break;
		}
	}

	/**
	 * Draws the shared Bimp.tempSelectBitmap list directly instead of keeping its own copy, so
	 * every notifyDataSetChanged redraws whatever that list holds now.
	 */
	public class GridAdapter extends BaseAdapter {
		private LayoutInflater inflater;
		private boolean shape;
		private int selectedPosition = -1;

		public boolean isShape() {
			return shape;
		}

		public void setShape(boolean shape) {
			this.shape = shape;
		}

		public GridAdapter(Context context) {
			inflater = LayoutInflater.from(context);
		}

		public void update() {
			loading();
		}

		/**
		 * Photo count plus one add cell, capped at three cells: 0 photos give 1 cell, 2 photos
		 * give 3 cells, and 3 photos give 3 cells with no add cell.
		 */
		public int getCount() {
			if (Bimp.tempSelectBitmap.size() == 3) {
				return 3;
			}
			return (Bimp.tempSelectBitmap.size() + 1);
		}

		public Object getItem(int arg0) {
			return null;
		}

		public long getItemId(int arg0) {
			return 0;
		}

		public void setSelectedPosition(int position) {
			selectedPosition = position;
		}

		public int getSelectedPosition() {
			return selectedPosition;
		}

		/**
		 * GridView Item设置
		 */
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// ViewHolder caches the ImageView on the view's tag, so recycled views skip
			// findViewById.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.item_published_grida, parent, false);
				holder = new ViewHolder();
				holder.image = (ImageView) convertView.findViewById(R.id.item_grida_image);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// The cell just past the last photo shows the add icon.
			if (position == Bimp.tempSelectBitmap.size()) {
				holder.image.setImageResource(R.drawable.icon_addpic_focused);
				if (position == 3) {
					holder.image.setVisibility(View.GONE);
				}
			} else {
				holder.image.setImageBitmap(Bimp.tempSelectBitmap.get(position).getBitmap());
			}
			return convertView;
		}

		public class ViewHolder {
			public ImageView image;
		}

		/**
		 * Refreshes the outer adapter for each message with what 1 sent by loading().
		 */
		Handler handler = new Handler() {
			public void handleMessage(Message msg) {
				switch (msg.what) {
					case 1:
						adapter.notifyDataSetChanged();
						break;
				}
				super.handleMessage(msg);
			}
		};

		public void loading() {
			// Counts Bimp.max up to the list size, posting a refresh for every step and one more
			// when they match. With max 1 and size 3, max becomes 2, then 3, and then the loop
			// ends, sending three messages in all.
			new Thread(new Runnable() {
				public void run() {
					while (true) {
						if (Bimp.max == Bimp.tempSelectBitmap.size()) {
							Message message = new Message();
							message.what = 1;
							handler.sendMessage(message);
							break;
						} else {
							Bimp.max += 1;
							Message message = new Message();
							message.what = 1;
							handler.sendMessage(message);
						}
					}
				}
			}).start();
		}
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// Refreshes the grid on return from another activity, so it shows the shared photo list as
		// it is now.
		adapter.notifyDataSetChanged();
	}

	public void uploadMethod() {
		// The confirm dialog opens only when validValue finds nothing to toast.
		if (validValue()) {
			showPrompt();
		}
	}

	/**
	 * 显示提示信息
	 */
	public void showPrompt() {
		// Only the positive button leads to submitMsg; the negative button just closes the dialog.
		new AlertDialog.Builder(this).setTitle("提交").setMessage("是否确认提交申报表?")
				.setPositiveButton("马上提交", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						submitMsg();
					}
				}).setNegativeButton("暂不提交/取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						return;
					}
				}).show();
	}

	/**
	 * 提交
	 */
	public void submitMsg() {
		// mmsi and operator go in the query string. The operator is modifyApply, together with the
		// old orderid and pid, when modifying, and uploadPaiZhao otherwise.
		HttpUtils http = new HttpUtils();
		RequestParams params = new RequestParams();
		params.addQueryStringParameter("mmsi", etFerryShipMmsi.getText().toString());
		if (isModify) {
			params.addQueryStringParameter("operator", "modifyApply");
			params.addQueryStringParameter("orderid", modifFerry.getOrderid());
			params.addQueryStringParameter("pid", modifFerry.getPid());
		} else
			params.addQueryStringParameter("operator", "uploadPaiZhao");
		params.addBodyParameter("createman", Constants.loginUser.getNames());
		params.addBodyParameter("mmsi", etFerryShipMmsi.getText().toString());
		params.addBodyParameter("names", etFerryShipName.getText().toString());
		// Count fields pass through getValue, so empty ones are sent as "0"; the other-load and
		// remark fields are sent exactly as typed.
		params.addBodyParameter("loadmotorcycle", getValue(etFerryMoto));
		params.addBodyParameter("loadbicycle", getValue(etFerryCycle));
		params.addBodyParameter("loadcar", getValue(etFerryCar));
		params.addBodyParameter("loadother", etFerryOther.getText().toString());
		params.addBodyParameter("loadchild", getValue(etFerryChild));
		params.addBodyParameter("loadman", getValue(etFerryPeo));
		params.addBodyParameter("loadtotalman", getTotalMan());
		params.addBodyParameter("remark", etFerryRemark.getText().toString());
		// Each photo is sent as a file part named test0, test1 and so on, using its thumbnail
		// path.
		for (int i = 0; i < Bimp.tempSelectBitmap.size(); i++) {
			params.addBodyParameter("test" + i, new File(Bimp.tempSelectBitmap.get(i).getThumbnailPath()));
		}
		http.send(HttpMethod.POST, Constants.QY_SERVER_URL + "/sys/passenger/PassengerAction.do", params,
				new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						// The response body is compared as text: "true" deletes both local files
						// of every photo and finishes, which also clears the list; "false" shows a
						// generic failure; any other text is shown as the message.
						if ("true".equals(responseInfo.result)) {
							for (int i = 0; i < Bimp.tempSelectBitmap.size(); i++) {
								File file = new File(Bimp.tempSelectBitmap.get(i).getImagePath());
								file.delete();
								File file2 = new File(Bimp.tempSelectBitmap.get(i).getThumbnailPath());
								file2.delete();
							}
							finish();
							Util.showTip(FerryActivity.this, "提交成功");
						} else if ("false".equals(responseInfo.result))
							Util.showTip(FerryActivity.this, "提交失败");
						else
							Util.showTip(FerryActivity.this, responseInfo.result);
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						Util.closeProgressDialog();
						Util.showTip(FerryActivity.this, "提交失败");
					}

					@Override
					public void onLoading(long total, long current, boolean isUploading) {
						super.onLoading(total, current, isUploading);
						// The progress dialog stays up while bytes are uploading and closes
						// otherwise; onFailure closes it too.
						if (isUploading)
							Util.showProgressDialog(FerryActivity.this, "正在上传...");
						else
							Util.closeProgressDialog();
					}
				});
	}

	/**
	 * 获取总载上人数
	 */
	public String getTotalMan() {
		// Children plus adults, with empty fields counted as 0. For example, child "" and adults
		// "12" give "12". Integer.parseInt throws NumberFormatException if either field holds
		// non-digit text.
		int totalMan = Integer.parseInt(getValue(etFerryChild)) + Integer.parseInt(getValue(etFerryPeo));
		return totalMan + "";
	}

	/**
	 * 获取值，为空时返回"0"
	 */
	public String getValue(EditText editText) {
		// Returns the text untrimmed, so only a truly empty field becomes "0".
		return TextUtils.isEmpty(editText.getText().toString()) ? "0" : editText.getText().toString();
	}

	/**
	 * 检验数据
	 */
	public boolean validValue() {
		// Checks run in order and stop at the first failure with one toast: empty MMSI, an MMSI
		// whose length is not 9 (an 8-character "41234567" stops here), empty passenger count, and
		// no photos.
		if (TextUtils.isEmpty(Util.getEtText(etFerryShipMmsi))) {
			Util.showToast(FerryActivity.this, "船舶MMSI不能为空");
		} else if (Util.getEtText(etFerryShipMmsi).length() != 9) {
			Util.showToast(FerryActivity.this, "船舶MMSI长度不足9位");
		} else if (TextUtils.isEmpty(Util.getEtText(etFerryPeo))) {
			Util.showToast(FerryActivity.this, "船舶载员数不能为空");
		} else if (Bimp.tempSelectBitmap.size() == 0) {
			Util.showToast(FerryActivity.this, "启航前照片不能为空");
		} else {
			return true;
		}
		return false;
	}

	/**
	 * 获取物资信息 1.物资名称 2.类型 3.HPM 4.数量
	 */
	public String getCon(int reg) {
		// Joins the chosen field of every row with '#' and drops the trailing one. For example,
		// reg 4 with nums "3" and "5" gives "3#5"; an empty list or a reg outside 1-4 gives "".
		String result = "";
		for (int i = 0; i < loadContent.size(); i++) {
			switch (reg) {
				case 1:
					result += loadContent.get(i).getCon() + "#";
					break;
				case 2:
					result += loadContent.get(i).getType() + "#";
					break;
				case 3:
					result += loadContent.get(i).getHpm() + "#";
					break;
				case 4:
					result += loadContent.get(i).getNum() + "#";
					break;
			}
		}
		if (result.isEmpty())
			return result;
		return result.substring(0, result.length() - 1);
	}

	class MyOnclickListener implements OnClickListener {
		@Override
		public void onClick(View v) {
			// Routes the bottom submit button to validation and the top-bar button to closing the
			// screen.
			switch (v.getId()) {
				case R.id.btnFerrySubmit:
					uploadMethod();
					break;
				case R.id.btnFerryLeftTopBar:
					finish();
					break;
			}
		}
	}

	public void finish() {
		// Clearing the shared photo list on every call to finish keeps photos from this screen out
		// of the next declaration.
		Bimp.tempSelectBitmap.clear();
		super.finish();
	}

	/**
	 * 获取输入联想
	 */
	public ArrayList<String> getInputMatchers(String macthInputed, String type) {
		// Replaces dropShips on every call. For each result object it stores mmsi and names in a
		// DropShip and adds the field named by type to the returned list, so index i of both lists
		// refers to the same ship. A JSON error keeps the entries parsed before it.
		ArrayList<String> arrayList = new ArrayList<String>();
		dropShips = new ArrayList<DropShip>();
		if (Util.isFail(LoadingActivity.activity, macthInputed, true)) {
			JSONObject jsonObject;
			try {
				jsonObject = new JSONObject(macthInputed);
				JSONArray array = jsonObject.getJSONArray("result");
				for (int i = 0; i < array.length(); i++) {
					JSONObject object = array.getJSONObject(i);
					DropShip dropShip = new DropShip();
					dropShip.setMmsi(object.getString("mmsi"));
					dropShip.setNames(object.getString("names"));
					arrayList.add(object.getString(type));
					dropShips.add(dropShip);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return arrayList;
	}
}
