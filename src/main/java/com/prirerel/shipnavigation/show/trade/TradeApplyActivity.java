/*
 * Shows a form for applying to carry the goods of one order (the TradeHuo passed in the intent) on
 * a chosen ship. The ship is identified through three linked fields: typing a Chinese name, an
 * English name or a 9-character MMSI starts a background HTTP lookup. Each lookup's raw reply
 * comes back through mHandler on the main thread, where it fills a suggestion dropdown or the
 * other fields. The order's goods are fetched at start-up. The add button then opens a picker that
 * moves items from tradeContentList into selTradeConList and adds one row per item to
 * llShowTALoadContent. For "散货" orders the picker asks for a quantity and price per item; for
 * other orders it takes several checked items and one shared price. submit() checks the MMSI and
 * the selection, joins the chosen items into #-separated strings with a computed total, and posts
 * them.
 */
package com.prirerel.shipnavigation.show.trade;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.prirerel.shipnavigation.adapter.trade.TradeConSelAdapter;
import com.prirerel.shipnavigation.adapter.trade.TradeSanConSelAdapter;
import com.prirerel.shipnavigation.entity.DropShip;
import com.prirerel.shipnavigation.entity.Fleet;
import com.prirerel.shipnavigation.entity.trade.TradeContent;
import com.prirerel.shipnavigation.entity.trade.TradeHuo;
import com.prirerel.shipnavigation.show.LoadingActivity;
import com.prirerel.shipnavigation.show.R;
import com.prirerel.shipnavigation.utils.Constants;
import com.prirerel.shipnavigation.utils.L;
import com.prirerel.shipnavigation.utils.Methods;
import com.prirerel.shipnavigation.utils.MyHttp;
import com.prirerel.shipnavigation.utils.Util;
import com.prirerel.shipnavigation.widget.DropEditText;
import com.prirerel.shipnavigation.widget.MyPopWindow;

import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TradeApplyActivity extends Activity {

    /**
     * The order being applied for; its wtype picks the bulk or box flow, and its orderid keys both
     * the goods fetch and the submission.
     */
    private TradeHuo tradeHuo;
    private Button btnTradeApplyBack;
    private DropEditText etTradeApplyShipChName;
    private DropEditText etTradeApplyShipName;
    private AutoCompleteTextView etTradeApplyShipMmsi;
    private Button btnAddTALoadInfo;
    private Button btnTradeApplySubmit;
    private LinearLayout llShowTALoadContent;
    private TextView tvTALoadSelNum;
    private EditText etTradeApplyCount;
    private EditText etTradeApplyLinkman;
    private EditText etTradeApplyLinkphone;
    private EditText etTradeApplyRemark;
    private EditText etTradeApplyWater;
    private EditText etTradeApplyPrice;
    /**
     * Suggestion list from the most recent name search, built in mHandler; the item-click
     * listeners read the clicked text from it by position, then look that text up in dropShips.
     */
    private ArrayAdapter<String> dropAdapter;
    /**
     * Ships parsed from the latest search reply, in the same order as the suggestion list;
     * replaced on every call to getInputMatchers.
     */
    private ArrayList<DropShip> dropShips;
    /**
     * Last text each ship field queried; a change event carrying the same text starts no new
     * request, and getInputMatchers also uses lastShipCnname to auto-pick an MMSI.
     */
    private String lastShipCnname = "";
    private String lastShipMmsi = "";
    private String lastShipName = "";
    /**
     * Items chosen for this application; submit() reads it, and a row's delete button moves its
     * item back to tradeContentList.
     */
    private ArrayList<TradeContent> selTradeConList = new ArrayList<>();
    /**
     * Goods still available to pick, parsed from the TRADE_CONTENT reply; the add button is made
     * visible only after this list is set.
     */
    protected ArrayList<TradeContent> tradeContentList;
    /**
     * Message codes, one per kind of background request; each worker thread sends its raw response
     * string in msg.obj under its code.
     */
    protected static final int RESULT_SEARCH_CNNAME = 0;
    protected static final int RESULT_SEARCH_NAME = 1;
    protected static final int TRADE_CONTENT = 2;
    protected static final int SUBMIT_RESULT = 3;
    protected static final int RESULT_SEARCH_BY_MMSI = 4;
    /**
     * Built in a field initializer while the Activity is constructed, so it binds to the main
     * looper and handleMessage runs on the UI thread, where the views may be touched.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case RESULT_SEARCH_CNNAME://通过中文名称查询结果
                    String cnnameRes = (String) msg.obj;
                    L.i("cnnameRes   -->" + cnnameRes);
                    // The dropdown shows cnnames values; getInputMatchers also rebuilds dropShips
                    // and may fill the MMSI field as a side effect.
                    dropAdapter = new ArrayAdapter<String>(TradeApplyActivity.this, R.layout.layout_importships_item, getInputMatchers(cnnameRes, "cnnames"));
                    etTradeApplyShipChName.setAutoAdapter(dropAdapter);
                    etTradeApplyShipChName.getTextView().showDropDown();
                    break;
                case RESULT_SEARCH_NAME:
                    String nameRes = (String) msg.obj;
                    dropAdapter = new ArrayAdapter<String>(TradeApplyActivity.this, R.layout.layout_importships_item, getInputMatchers(nameRes, "names"));
                    etTradeApplyShipName.setAutoAdapter(dropAdapter);
                    etTradeApplyShipName.getTextView().showDropDown();
                    break;
                case TRADE_CONTENT://物资信息结果
                    String res = (String) msg.obj;
                    L.i("res-->" + res);
                    if (!TextUtils.isEmpty(res)) {
                        try {
                            JSONObject jsonObject = new JSONObject(res);
                            // "result" holds a JSON array, which Gson maps to TradeContent
                            // objects; if the key is missing, the JSONException is caught and both
                            // the list and the button stay as they were.
                            String jsonArr = jsonObject.getString("result");
                            Gson gson = new Gson();
                            tradeContentList = gson.fromJson(jsonArr, new TypeToken<List<TradeContent>>() {
                            }.getType());
                            btnAddTALoadInfo.setVisibility(View.VISIBLE);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                case SUBMIT_RESULT:
                    // Only "true" counts as success and closes the screen; any other response
                    // shows the failure toast and keeps the form.
                    if ("true".equals(msg.obj)) {
                        Util.showToast(TradeApplyActivity.this, "提交成功");
                        finish();
                    } else {
                        Util.showToast(TradeApplyActivity.this, "提交失败");
                    }
                    break;
                case RESULT_SEARCH_BY_MMSI:
                    String mmsiRes = (String) msg.obj;
                    if (!TextUtils.isEmpty(mmsiRes)) {
                        try {
                            JSONObject jsonObject = new JSONObject(mmsiRes);
                            // Each field is copied only when present; getString returns the text
                            // "null" for a JSON null, which is why most fields are compared with
                            // "null" before being set.
                            JSONObject json = jsonObject.getJSONObject("result");
                            if (json.has("names")) {
                                String names = json.getString("names");
                                L.i("names-->" + names);
                                // Setting the name fires that field's afterTextChanged, which can
                                // overwrite the MMSI and Chinese name from Methods.FLEETS when the
                                // name matches a fleet ship; no name search starts unless the name
                                // field has focus.
                                etTradeApplyShipName.setText(names);
                            }
                            if (json.has("cnnames")) {
                                String cnnames = json.getString("cnnames");
                                if (!"null".equals(cnnames)) {
                                    etTradeApplyShipChName.setText(cnnames);
                                }
                            }
                            if (json.has("linkman")) {
                                String linkman = json.getString("linkman");
                                if (!"null".equals(linkman)) {
                                    etTradeApplyLinkman.setText(linkman);
                                }
                            }
                            if (json.has("linkphone")) {
                                String linkphone = json.getString("linkphone");
                                if (!"null".equals(linkphone)) {
                                    etTradeApplyLinkphone.setText(linkphone);
                                }
                            }
                            if (json.has("depth")) {
                                String depth = json.getString("depth");
                                if (!"null".equals(depth)) {
                                    etTradeApplyWater.setText(depth);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                    break;
            }

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before the content view is set, so this call comes
        // before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trade_apply);
        init();
    }

    /**
     * Binds the views, fills the fleet suggestions, reads the order, starts the goods fetch and
     * wires the three buttons. tradeHuo is read before getTradeContent and before any button
     * click, since both depend on it.
     */
    public void init() {
        btnTradeApplyBack = (Button) findViewById(R.id.btnTradeApplyBack);
        etTradeApplyShipChName = (DropEditText) findViewById(R.id.etTradeApplyShipChName);
        etTradeApplyShipName = (DropEditText) findViewById(R.id.etTradeApplyShipName);
        etTradeApplyShipMmsi = (AutoCompleteTextView) findViewById(R.id.etTradeApplyShipMmsi);
        btnAddTALoadInfo = (Button) findViewById(R.id.btnAddTALoadInfo);
        btnTradeApplySubmit = (Button) findViewById(R.id.btnTradeApplySubmit);
        llShowTALoadContent = (LinearLayout) findViewById(R.id.llShowTALoadContent);
        tvTALoadSelNum = (TextView) findViewById(R.id.tvTALoadSelNum);
        etTradeApplyCount = (EditText) findViewById(R.id.etTradeApplyCount);
        etTradeApplyLinkman = (EditText) findViewById(R.id.etTradeApplyLinkman);
        etTradeApplyLinkphone = (EditText) findViewById(R.id.etTradeApplyLinkphone);
        etTradeApplyRemark = (EditText) findViewById(R.id.etTradeApplyRemark);
        etTradeApplyWater = (EditText) findViewById(R.id.etTradeApplyWater);
        etTradeApplyPrice = (EditText) findViewById(R.id.etTradeApplyPrice);
        initShip();
        // The extra is read under this exact key; the launching screen must store the TradeHuo
        // under the same string.
        tradeHuo = (TradeHuo) getIntent().getExtras().getSerializable("com.prirerel.shipnavigation.show.trade.TradeHuoActivity11");
        // For bulk orders the column header becomes a quantity label, matching the loadnum shown
        // in each added row.
        if ("散货".equals(tradeHuo.getWtype())) {
            tvTALoadSelNum.setText("承载数量");
        }
        getTradeContent(tradeHuo.getOrderid());
        MyOnclickListener myOnclickListener = new MyOnclickListener();
        btnTradeApplyBack.setOnClickListener(myOnclickListener);
        btnAddTALoadInfo.setOnClickListener(myOnclickListener);
        btnTradeApplySubmit.setOnClickListener(myOnclickListener);
    }

    /**
     * 选择上货船舶
     */
    public void initShip() {
        // Starting suggestions come from the cached fleet in Methods.FLEETS; empty Chinese names
        // are skipped, while English names are added as they are.
        ArrayList<String> listCnname = new ArrayList<String>();
        ArrayList<String> listName = new ArrayList<String>();
        if (Methods.FLEETS != null && Methods.FLEETS.size() > 0) {
            for (Fleet fleet : Methods.FLEETS) {
                if (!TextUtils.isEmpty(fleet.getCnnames())) {
                    listCnname.add(fleet.getCnnames());
                }
                listName.add(fleet.getNames());
            }
        }

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
                R.layout.lv_shipname_select, listCnname);

        ArrayAdapter<String> adapterName = new ArrayAdapter<String>(this,
                R.layout.lv_shipname_select, listName);
        // These fleet adapters are set with setAdapter, whereas search replies go through
        // setAutoAdapter; the item listeners below read dropAdapter, the latest search list.
        etTradeApplyShipName.setAdapter(adapterName);
        etTradeApplyShipChName.setAdapter(adapter);
        etTradeApplyShipName.getTextView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Finds the picked English name among dropShips and copies its MMSI; when several
                // ships share the name, the last match wins.
                String selname = dropAdapter.getItem(position);
                L.i("etTradeApplyShipName onItemClick...");
                if (!TextUtils.isEmpty(selname)) {
                    for (DropShip dropShip : dropShips) {
                        if (selname.equals(dropShip.getNames())) {
                            etTradeApplyShipMmsi.setText(dropShip.getMmsi());
                        }
                    }
                }
            }
        });
        etTradeApplyShipName.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                //通过输入的名称查询mmsi
                if (s.length() >= 1 && etTradeApplyShipName.getTextView().hasFocus() && !s.toString().equals(lastShipName)) {
                    // The focus check stops text set by code (from an MMSI lookup or a dropdown
                    // pick) from starting another search; only the user's own typing does.
                    lastShipName = s.toString();
                    searchNames(s.toString());
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs on every change, including changes made by code; an exact match to a fleet
                // ship's English name fills in its MMSI and Chinese name.
                for (Fleet fleet : Methods.FLEETS) {
                    if (s.toString().equals(fleet.getNames())) {
                        etTradeApplyShipMmsi.setText(fleet.getMmsi());
                        etTradeApplyShipChName.setText(fleet
                                .getCnnames());
                    }
                }
            }
        });
        etTradeApplyShipMmsi.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                L.i("进入onTextChanged --");
                // A focused MMSI field is queried once its text reaches exactly 9 characters and
                // differs from the last query; for example, typing a ninth digit queries once, and
                // deleting and retyping the same digit does not query again.
                if (etTradeApplyShipMmsi.hasFocus() && s.length() == 9 && !s.toString().equals(lastShipMmsi)) {
                    lastShipMmsi = s.toString();
                    L.i("进入onTextChanged --" + lastShipMmsi);
                    searchByMmsi(lastShipMmsi);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Covers MMSI text set by code while the field lacks focus (from the name pickers
                // or getInputMatchers); here the text must also be digits only.
                if (!etTradeApplyShipMmsi.hasFocus() && TextUtils.isDigitsOnly(s
                        .toString()) && s.toString().length() == 9 && !s.toString().equals(lastShipMmsi)) {
                    lastShipMmsi = s.toString();
                    String str = s.toString();
                    searchByMmsi(str);
                }
            }
        });
        etTradeApplyShipMmsi.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Finds the ship whose MMSI equals the picked text and fills both name fields from
                // it.
                String selMmsi = dropAdapter.getItem(position);
                if (!TextUtils.isEmpty(selMmsi)) {
                    for (DropShip dropShip : dropShips) {
                        if (selMmsi.equals(dropShip.getMmsi())) {
                            etTradeApplyShipName.setText(dropShip.getNames());
                            etTradeApplyShipChName.setText(dropShip.getCnname());
                        }
                    }
                }
            }
        });
        etTradeApplyShipChName.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                //通过输入的中文查询
                if (s.length() >= 1) {
                    L.i("lastShipCnname -->" + lastShipCnname);
                    // lastShipCnname is updated before the request is sent, so getInputMatchers
                    // can compare the reply against the exact text that was queried.
                    if (!s.toString().equals(lastShipCnname)) {
                        if (etTradeApplyShipChName.getTextView().hasFocus()) {
                            L.i("etShipCnName.addTextChangedListener hasFocus");
                            lastShipCnname = s.toString();
                            searchByCnname(s.toString());
                        }
                    }

                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        etTradeApplyShipChName.getTextView().setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Finds the picked Chinese name among dropShips and copies that ship's MMSI and
                // English name.
                String selname = dropAdapter.getItem(position);
                L.d("选择名称：" + selname);
                if (!TextUtils.isEmpty(selname)) {
                    for (DropShip dropShip : dropShips) {
                        if (selname.equals(dropShip.getCnname())) {
                            etTradeApplyShipMmsi.setText(dropShip.getMmsi());
                            etTradeApplyShipName.setText(dropShip.getNames());
                        }
                    }
                }
            }
        });

    }

    /**
     * 通过中文名称查询船舶信息
     *
     * @param cnname 中文名称
     */
    public void searchByCnname(String cnname) {
        // POSTs operator getShipCninfo with the Chinese name to the ship service; whatever doPost
        // returns is passed to the handler as RESULT_SEARCH_CNNAME.
        new Thread() {
            @Override
            public void run() {
                HashMap<String, String> map = new HashMap<String, String>();
                map.put("operator", "getShipCninfo");
                map.put("cnnames", cnname);
                String res = MyHttp.doPost(Constants.QY_SERVER_URL + Constants.QY_SHIPACTION, map);
                Message msg = mHandler.obtainMessage(RESULT_SEARCH_CNNAME);
                msg.obj = res;
                msg.sendToTarget();
            }
        }.start();

    }

    /**
     * 通过MMSI查询船舶信息
     *
     * @param content MMSI
     */
    public void searchByMmsi(String content) {
        new Thread() {
            @Override
            public void run() {
                // GETs the ship record for one MMSI; the reply's "result" object is unpacked into
                // the form by the RESULT_SEARCH_BY_MMSI branch.
                String url = Constants.BJ_SERVER_URL+"/app/gkapply/getShipCnInfo?mmsi=" + content;
                String res = MyHttp.doGet(url);
                L.i("res-->" + res);
                Message msg = mHandler.obtainMessage(RESULT_SEARCH_BY_MMSI);
                msg.obj = res;
                msg.sendToTarget();
            }

        }.start();
    }


    /***
     * 根据船名称查询
     *
     * @param content
     *            船名称
     */
    private void searchNames(final String content) {
        // The name is uppercased and URL-encoded as UTF-8 before the GET. An exception while
        // building the URL or sending the request is printed, and no message is sent, so the
        // dropdown keeps its previous list.
        new Thread() {
            public void run() {
                try {
                    String url = Constants.QY_SERVER_URL + Constants.QY_SHIPACTION
                            + "?operator=getShipCninfo&names="
                            + URLEncoder.encode(content.toUpperCase(), "UTF-8");
                    String res = MyHttp.doGet(url);
                    Message msg = mHandler.obtainMessage(RESULT_SEARCH_NAME);
                    L.i(res);
                    msg.obj = res;
                    msg.sendToTarget();

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

        }.start();

    }

    /**
     * Parses a search reply into the display strings of the field named by type, and rebuilds
     * dropShips in the same order. Parsing happens only when Util.isFail returns true for the
     * reply; otherwise both lists come back empty.
     */
    public ArrayList<String> getInputMatchers(String macthInputed, String type) {
        ArrayList<String> arrayList = new ArrayList<String>();
        dropShips = new ArrayList<DropShip>();
        if (Util.isFail(LoadingActivity.activity, macthInputed, true)) {
            try {
                JSONObject json = new JSONObject(macthInputed);
                JSONArray array = json.getJSONArray("result");
                for (int i = 0; i < array.length(); i++) {
                    JSONObject jsonObject = array.getJSONObject(i);
                    DropShip dropShip = new DropShip();
                    if (jsonObject.has("mmsi")) {
                        dropShip.setMmsi(jsonObject.getString("mmsi"));
                    }
                    if (jsonObject.has("names")) {
                        dropShip.setNames(jsonObject.getString("names"));
                    }
                    if (jsonObject.has("cnnames")) {
                        dropShip.setCnname(jsonObject.getString("cnnames"));
                    }
                    if (jsonObject.has("registid")) {
                        dropShip.setDengjihao(jsonObject.getString("registid"));
                    }
                    // getString(type) throws when the key is missing; the catch then ends the
                    // loop, keeping only the entries added before that element.
                    arrayList.add(jsonObject.getString(type));
                    dropShips.add(dropShip);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // With exactly one hit the MMSI is filled at once; callers pass "cnnames" or "names", so
        // this check always passes for them.
        if (dropShips.size() == 1 && !type.equals("mmsi")) {
            etTradeApplyShipMmsi.setText(dropShips.get(0).getMmsi());
        }
        // When the last Chinese query equals a returned Chinese name, that ship's MMSI is filled.
        // For a Chinese-name search the list is then emptied, so no dropdown appears for an exact
        // hit. This also runs for English-name searches, using whatever Chinese text was last
        // queried.
        if (!TextUtils.isEmpty(lastShipCnname)) {
            for (DropShip dropShip : dropShips) {
                if (lastShipCnname.equals(dropShip.getCnname())) {
                    etTradeApplyShipMmsi.setText(dropShip.getMmsi());
                    if (type.equals("cnnames")) {
                        arrayList.clear();
                    }
                    break;
                }
            }
        }
        return arrayList;
    }

    /**
     * Fetches the goods of the given order; the reply arrives as TRADE_CONTENT and fills
     * tradeContentList.
     */
    public void getTradeContent(final String orderid) {
        new Thread() {
            @Override
            public void run() {
                String res = MyHttp.doGet(Constants.BJ_SERVER_URL + "/app/wood/getWoodInfo?orderid=" + orderid);
                Message msg = mHandler.obtainMessage(TRADE_CONTENT);
                msg.obj = res;
                msg.sendToTarget();
            }
        }.start();
    }

    /**
     * Picker for box orders. removeAll matches items through TradeContent.equals, dropping those
     * already chosen before the list of checkable items is shown.
     */
    public void selContent() {
        //移除已选物资，判断剩余物资是否为空
        tradeContentList.removeAll(selTradeConList);
        if (tradeContentList.size() == 0) {
            Util.showToast(TradeApplyActivity.this, "货物已选完");
        } else {
            View view = View.inflate(this, R.layout.pop_sel_trade_content, null);
            final MyPopWindow contentPop = new MyPopWindow(view);
            contentPop.showAtLocation(btnAddTALoadInfo, Gravity.CENTER, 0, 0);
            Button btnSelTAConBack = (Button) view.findViewById(R.id.btnSelTAConBack);
            ListView lvSelTAConSel = (ListView) view.findViewById(R.id.lvSelTAConSel);
            Button btnTASelContent = (Button) view.findViewById(R.id.btnTASelContent);
            // The adapter is given tradeContentList itself, so the popup shows exactly the items
            // left after the removal above.
            final TradeConSelAdapter tradeConSelAdapter = new TradeConSelAdapter(this, tradeContentList);
            lvSelTAConSel.setAdapter(tradeConSelAdapter);

            btnSelTAConBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    contentPop.dismiss();
                }
            });

            btnTASelContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //设置统一单价
                    selBoxPrice(contentPop, tradeConSelAdapter);
                }
            });


        }
    }

    /**
     * 设置单价
     *
     * @param contentPop
     * @param tradeConSelAdapter
     */
    public void selBoxPrice(final MyPopWindow contentPop, final TradeConSelAdapter tradeConSelAdapter) {
        // The positive button gets a null listener and is rewired after show(), because the
        // default listener would close the dialog even when the price is empty; getButton only
        // returns the button once the dialog is shown.
        View view = View.inflate(this, R.layout.dialog_trade_box_num, null);
        final EditText etTradeDialogBoxSelPrice = (EditText) view.findViewById(R.id
                .etTradeDialogBoxSelPrice);
        final AlertDialog priceDialog = new AlertDialog.Builder(this).setTitle("承载单价")
                .setView(view).setPositiveButton("确定", null).show();
        Button positive = priceDialog.getButton(DialogInterface.BUTTON_POSITIVE);
        positive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String boxPrice = etTradeDialogBoxSelPrice.getText().toString();
                if (TextUtils.isEmpty(boxPrice)) {
                    etTradeDialogBoxSelPrice.setError("请输入单价");
                } else {
                    contentPop.dismiss();
                    priceDialog.dismiss();
                    // Every checked item gets the same price and its own row. If nothing was
                    // checked, both windows close and nothing changes. The items stay in
                    // tradeContentList until the next selContent call removes them.
                    HashMap<Integer, TradeContent> selMap = tradeConSelAdapter.getChecked();
                    if (selMap.values().size() > 0) {
                        selTradeConList.addAll(selMap.values());
                        llShowTALoadContent.setVisibility(View.VISIBLE);
                        //物资多选的情况下，设置统一单价
                        for (TradeContent tradeContent : selMap.values()) {
                            tradeContent.setSelprice(boxPrice);
                            addLinnerlayout(llShowTALoadContent, tradeContent);
                        }
                    }
                }
            }
        });
    }

    public void selSanContent() {
        // Bulk flow removes chosen items by matching childoid rather than equals; Iterator.remove
        // is used because removing from the list directly while iterating over it would throw
        // ConcurrentModificationException.
        Iterator<TradeContent> it = tradeContentList.iterator();
        while (it.hasNext()) {
            TradeContent t = it.next();
            for (TradeContent t1 : selTradeConList) {
                if (t.getChildoid().equals(t1.getChildoid()))
                    it.remove();
            }
        }
        //判断剩余散货是否为空
        if (tradeContentList.size() == 0) {
            Util.showToast(TradeApplyActivity.this, "货物已选完");
        } else {
            View view = View.inflate(this, R.layout.pop_sel_san_trade_content, null);
            final MyPopWindow contentPop = new MyPopWindow(view);
            contentPop.showAtLocation(btnAddTALoadInfo, Gravity.CENTER, 0, 0);
            Button btnSelTASanConBack = (Button) view.findViewById(R.id.btnSelTASanConBack);
            ListView lvSelTASanConSel = (ListView) view.findViewById(R.id.lvSelTASanConSel);
            // The adapter shares tradeContentList, so a clicked position indexes the same list in
            // the listener below.
            final TradeSanConSelAdapter tradeConSelAdapter = new TradeSanConSelAdapter(this, tradeContentList);
            lvSelTASanConSel.setAdapter(tradeConSelAdapter);
            lvSelTASanConSel.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    showNumDialog(tradeContentList.get(position), contentPop);
                }
            });
            btnSelTASanConBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    contentPop.dismiss();
                }
            });
        }
    }

    /**
     * Asks for a quantity and a price for one bulk item, keeping the dialog open until both are
     * valid; uses the same rewired-button technique as selBoxPrice.
     */
    public void showNumDialog(final TradeContent tradeContent, final MyPopWindow contentPop) {
        View view = View.inflate(this, R.layout.dialog_trade_san_num, null);
        TextView tvTradeDialogTotalNum = (TextView) view.findViewById(R.id
                .tvTradeDialogTotalNum);
        final EditText etTradeDialogSelNum = (EditText) view.findViewById(R.id
                .etTradeDialogSelNum);
        final EditText etTradeDialogSelPrice = (EditText) view.findViewById(R.id
                .etTradeDialogSelPrice);
        tvTradeDialogTotalNum.setText(tradeContent.getStocknum());// 设置总库存
        final AlertDialog numDialog = new AlertDialog.Builder(this).setTitle("承载数量")
                .setView(view).setPositiveButton("确定", null).show();
        Button positive = numDialog.getButton(DialogInterface.BUTTON_POSITIVE);
        positive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String selNum = etTradeDialogSelNum.getText().toString();
                if (TextUtils.isEmpty(selNum)) {
                    etTradeDialogSelNum.setError("请输入数量");
                } else {
                    // Quantity and stock are compared as doubles; with a stock of "50", entering
                    // 50 is accepted and 50.5 is rejected.
                    Double selnum = Double.parseDouble(selNum);
                    String stockNum = tradeContent.getStocknum();
                    Double stocknum = Double.parseDouble(stockNum);
                    //判断所选物资数量不能大于库存
                    if (selnum > stocknum) {
                        etTradeDialogSelNum.setError("承载数量应少于库存量");
                    } else {
                        String selPri = etTradeDialogSelPrice.getText().toString();
                        if (TextUtils.isEmpty(selPri)) {
                            etTradeDialogSelPrice.setError("请输入单价");
                        } else {
                            numDialog.dismiss();
                            contentPop.dismiss();
                            // Unlike the box flow, the item leaves the available list at once and
                            // carries its own loadnum and selprice into the selection.
                            tradeContentList.remove(tradeContent);
                            tradeContent.setLoadnum(selNum);
                            tradeContent.setSelprice(selPri);
                            selTradeConList.add(tradeContent);
                            llShowTALoadContent.setVisibility(View.VISIBLE);
                            addLinnerlayout(llShowTALoadContent, tradeContent);
                        }
                    }
                }
            }
        });
    }

    /**
     * 动态添加LinerLayout
     *
     * @param tradeContent
     */
    public void addLinnerlayout(LinearLayout layout, final TradeContent tradeContent) {
        // Adds one row for an item: five text cells sharing the width equally (width 0, weight 1
        // each) for content, type, hpm, quantity and price, followed by a delete button.
        final LinearLayout linearLayout = new LinearLayout(this);
        linearLayout.setPadding(5, 5, 5, 5);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, LinearLayout
                .LayoutParams.WRAP_CONTENT, 1);
        TextView selCon = new TextView(this);
        TextView selType = new TextView(this);
        TextView selHpm = new TextView(this);
        TextView selNum = new TextView(this);
        TextView sePrice = new TextView(this);
        ImageButton button = new ImageButton(this);
        button.setBackgroundResource(R.drawable.delete);

        selCon.setText(tradeContent.getLoadcon());
        selCon.setTextColor(getResources().getColor(R.color.blue));
        selCon.setWidth(LinearLayout.LayoutParams.FILL_PARENT);
        selCon.setTextSize(15);
        selCon.setGravity(Gravity.CENTER);
        selCon.setPadding(3, 3, 3, 3);

        selType.setText(tradeContent.getLoadtype());
        selType.setTextColor(getResources().getColor(R.color.blue));
        selType.setWidth(LinearLayout.LayoutParams.FILL_PARENT);
        selType.setTextSize(15);
        selType.setGravity(Gravity.CENTER);
        selType.setPadding(3, 3, 3, 3);

        selHpm.setText(tradeContent.getLoadhpm());
        selHpm.setTextColor(getResources().getColor(R.color.blue));
        selHpm.setWidth(LinearLayout.LayoutParams.FILL_PARENT);
        selHpm.setTextSize(15);
        selHpm.setGravity(Gravity.CENTER);
        selHpm.setPadding(3, 3, 3, 3);

        selNum.setText(tradeContent.getLoadnum());
        selNum.setTextSize(15);
        selNum.setTextColor(getResources().getColor(R.color.blue));
        selNum.setWidth(LinearLayout.LayoutParams.FILL_PARENT);
        selNum.setGravity(Gravity.CENTER);
        selNum.setPadding(3, 3, 3, 3);

        sePrice.setText(tradeContent.getSelprice());
        sePrice.setTextSize(15);
        sePrice.setTextColor(getResources().getColor(R.color.blue));
        sePrice.setWidth(LinearLayout.LayoutParams.FILL_PARENT);
        sePrice.setGravity(Gravity.CENTER);
        sePrice.setPadding(3, 3, 3, 3);

        //LinnerLayout添加控件
        linearLayout.addView(selCon, lp);
        linearLayout.addView(selType, lp);
        linearLayout.addView(selHpm, lp);
        linearLayout.addView(selNum, lp);
        linearLayout.addView(sePrice, lp);
        linearLayout.addView(button);
        layout.addView(linearLayout);

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deleting moves the item back to the available list and clears the row's
                // children, so the item can be picked again.
                selTradeConList.remove(tradeContent);
                tradeContentList.add(tradeContent);
                linearLayout.removeAllViews();
            }
        });
    }

    /**
     * Checks run in order: a missing MMSI is reported first, then an empty selection. Only then
     * are the request fields built and sent.
     */
    public void submit() {
        String mmsi = Util.getEtText(etTradeApplyShipMmsi);
        String cnname = etTradeApplyShipChName.getText();
        String names = etTradeApplyShipName.getText();
        String linkMan = Util.getEtText(etTradeApplyLinkman);
        String phone = Util.getEtText(etTradeApplyLinkphone);
        String account = Util.getEtText(etTradeApplyCount);
        String remark = Util.getEtText(etTradeApplyRemark);
        String water = Util.getEtText(etTradeApplyWater);

        if (TextUtils.isEmpty(mmsi)) {
            Util.showToast(this, "船舶MMSI不能为空");
        } else if (selTradeConList == null || selTradeConList.size() == 0) {
            Util.showToast(this, "请选择货物");
        } else {
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("mmsi", mmsi);
            map.put("names", names);
            map.put("cnnames", cnname);
            map.put("orderid", tradeHuo.getOrderid());
            map.put("shipman", linkMan);
            map.put("shiplink", phone);
            map.put("account", account);
            // The applicant's name comes from Constants.loginUser, which is expected to be set by
            // the time this screen submits.
            map.put("createman", Constants.loginUser.getNames());
            map.put("remark", remark);
            map.put("water", water);
            //wtype 0:散拉，1:吊箱
            String woid = "";
            String wnum = "";
            Double totalprice = 0.00;
            String price = "";
            if (tradeHuo.getWtype().equals("散货")) {
                //散拉,woids,wnum为类似1#2#这样的格式，price为11#12#这样的格式
                map.put("wtype", "0");
                for (int i = 0; i < selTradeConList.size(); i++) {
                    TradeContent tradeContent = selTradeConList.get(i);
                    woid = woid + tradeContent.getChildoid() + "#";
                    String numStr = tradeContent.getLoadnum();
                    wnum = wnum + numStr + "#";
                    String tPrice = tradeContent.getSelprice();
                    // For bulk orders the total is the sum of price times quantity; both strings
                    // are parsed as doubles.
                    totalprice += Double.parseDouble(tPrice) * Double.parseDouble(numStr);
                    price = price + tPrice + "#";
                }
            } else {
                //吊箱,woids为类似1#2#这样的格式，wnum为空，price为11#12#这样的格式
                map.put("wtype", "1");
                for (int i = 0; i < selTradeConList.size(); i++) {
                    TradeContent tradeContent = selTradeConList.get(i);
                    woid = woid + tradeContent.getChildoid() + "#";
                    wnum = "";
                    String tPrice = tradeContent.getSelprice();
                    price = price + tPrice + "#";
                    // For box orders the total is the plain sum of the item prices, since there is
                    // no quantity.
                    totalprice += Double.parseDouble(tPrice);
                }
            }
            map.put("woid", woid);
            map.put("wnum", wnum);
            map.put("price", price);
            //保留2位小数
            DecimalFormat df = new DecimalFormat(".##");
            map.put("totalprice", df.format(totalprice));
            L.i("总价：" + df.format(totalprice));
            // The POST runs off the main thread; the reply comes back as SUBMIT_RESULT through
            // mHandler.
            new Thread() {
                @Override
                public void run() {
                    String res = MyHttp.doPost(Constants.BJ_SERVER_URL + "/app/wood/applyWoods", map);
                    Message msg = mHandler.obtainMessage(SUBMIT_RESULT);
                    msg.obj = res;
                    msg.sendToTarget();
                }
            }.start();
        }
    }


    /**
     * 监听事件
     */
    class MyOnclickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // One listener serves all three buttons and dispatches on the clicked view's id; the
            // add button opens the bulk or box picker depending on the order's wtype.
            switch (v.getId()) {
                case R.id.btnTradeApplyBack:
                    finish();
                    break;
                case R.id.btnAddTALoadInfo:
                    if ("散货".equals(tradeHuo.getWtype())) {
                        selSanContent();
                    } else {
                        selContent();
                    }
                    break;
                case R.id.btnTradeApplySubmit:
                    submit();
                    break;
            }
        }
    }

}
