/*
 * Shows details of one game pad and lets the user rename it, upgrade its firmware or switch its
 * mode. The pad and the available OTA update arrive as JSON in the intent extras "intent.json" and
 * "intent.json.2". They are parsed in loadDeviceInfo, which also decides which rows are visible or
 * clickable. Rename and upgrade run in other activities that get the same JSON. Their OK results,
 * and a successful mode change through PadServiceBinder, update padInfo and the views, and set
 * RESULT_OK so the caller knows the pad changed.
 */
package cn.com.obvotor.gamestore.app.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import cn.com.obvotor.gamestore.R;
import cn.com.obvotor.gamestore.api.tools.CommonUtils;
import cn.com.obvotor.gamestore.api.type.OtaInfo;
import cn.com.obvotor.gamestore.app.pad.PadServiceBinder;

import com.google.gson.Gson;
import com.obvotor.pad.PadInfo;

public class DeviceActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Request codes matched in onActivityResult to tell a rename result from an upgrade result.
	 */
	private final int renameRequestCode = 1;
	private final int upgradeRequestCode = 2;

	private TextView nameText;
	private TextView typeText;
	private TextView hardwareText;
	private TextView versionText;
	private TextView modeText;

	private ImageView otaIconLeft;
	private ImageView otaIconRight;

	private View nameRow;
	private View upgradeRow;
	private View modeRow;

	private View modeTitle;
	private View modeDivider;

	private View infoGroup;

	private TextView unsupportedText;

	/**
	 * Both stay null when their extra is missing or empty; a null padInfo hides the mode section,
	 * and a null otaInfo disables the upgrade row.
	 */
	private PadInfo padInfo = null;
	private OtaInfo otaInfo = null;

	/**
	 * Mode 0 is shown as major, and any other reported value as minor.
	 */
	private void refreshModeViews() {
		// mode -1 means the pad reports no mode
		if (padInfo == null || padInfo.getMode() == -1) {
			modeTitle.setVisibility(View.GONE);
			modeRow.setVisibility(View.GONE);
			modeDivider.setVisibility(View.GONE);
			return;
		}

		if (padInfo.getMode() == 0) {
			modeText.setText(R.string.pad_mode_major);
		} else {
			modeText.setText(R.string.pad_mode_minor);
		}

		modeTitle.setVisibility(View.VISIBLE);
		modeRow.setVisibility(View.VISIBLE);
		modeDivider.setVisibility(View.VISIBLE);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK) {
			// Any successful child result is passed on to this screen's caller.
			setResult(RESULT_OK);
			if (requestCode == renameRequestCode) {
				// The rename screen returns the new name under "intent.name"; if it is absent, the
				// old name stays.
				String name = data.getStringExtra("intent.name");
				if (name != null) {
					padInfo.setName(name);
					nameText.setText(name);
				}
			} else if (requestCode == upgradeRequestCode) {
				// After an upgrade, the offered OTA version becomes the pad's version, and the row
				// is disabled so the same upgrade cannot be started again.
				padInfo.setVersion(otaInfo.getVersion());

				versionText.setText(CommonUtils.formatVersion(otaInfo.getVersion()));

				otaIconLeft.setVisibility(View.INVISIBLE);
				otaIconRight.setVisibility(View.INVISIBLE);

				upgradeRow.setOnClickListener(null);
			}
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();

		if (id == R.id.infoRow1) {
			if (padInfo != null) {
				Intent intent = new Intent(this, DeviceNameActivity.class);
				intent.putExtra("intent.json", new Gson().toJson(padInfo));
				startActivityForResult(intent, renameRequestCode);
			}
		} else if (id == R.id.infoRow2) {
			if (otaInfo != null) {
				Intent intent = new Intent(this, DeviceUpgradeActivity.class);
				intent.putExtra("intent.json", new Gson().toJson(padInfo));
				intent.putExtra("intent.json.2", new Gson().toJson(otaInfo));
				startActivityForResult(intent, upgradeRequestCode);
			}
		} else if (id == R.id.infoRow3) {
			if (padInfo != null) {
				// A plain click opens the same mode menu that a long press would, once a pad is
				// known.
				openContextMenu(modeRow);
			}
		}
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		// Menu item ids are the mode values themselves (1 minor, 0 major), so the id cast to byte
		// is the requested mode; choosing the current mode does nothing.
		byte mode = (byte) item.getItemId();
		if (mode != padInfo.getMode()) {
			// padInfo and the label change only if the binder reports success; otherwise a long
			// error toast is shown.
			if (PadServiceBinder.getInstance(this).setMode(padInfo.getMac(), mode)) {
				setResult(RESULT_OK);
				padInfo.setMode(mode);
				if (padInfo.getMode() == 0) {
					modeText.setText(R.string.pad_mode_major);
				} else {
					modeText.setText(R.string.pad_mode_minor);
				}
			} else {
				Toast.makeText(this, "手柄模式设置失败", Toast.LENGTH_LONG).show();
			}
		}
		return super.onContextItemSelected(item);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_device);
		
		ButterKnife.inject(this);
		
		titleText.setText(R.string.title_gamepad_info);
		rightButton.setVisibility(View.GONE);

		infoGroup = findViewById(R.id.infoGroup);

		nameText = (TextView) findViewById(R.id.var1);
		typeText = (TextView) findViewById(R.id.var2);
		hardwareText = (TextView) findViewById(R.id.var3);
		versionText = (TextView) findViewById(R.id.var4);

		unsupportedText = (TextView) findViewById(R.id.unsupportedText);

		otaIconLeft = (ImageView) findViewById(R.id.otaIcon1);
		otaIconRight = (ImageView) findViewById(R.id.otaIcon2);

		nameRow = findViewById(R.id.infoRow1);
		nameRow.setOnClickListener(this);

		upgradeRow = findViewById(R.id.infoRow2);

		modeTitle = findViewById(R.id.modeTitle);

		modeRow = findViewById(R.id.infoRow3);
		modeRow.setOnClickListener(this);

		modeDivider = findViewById(R.id.lastDivider);
		modeText = (TextView) findViewById(R.id.infoVar3);

		// Registration lets both openContextMenu(modeRow) and a long press on the row show the
		// mode menu.
		registerForContextMenu(modeRow);

		loadDeviceInfo();
	}

	@Override
	public void onCreateContextMenu(android.view.ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
		// Item ids double as mode values, which onContextItemSelected relies on.
		menu.add(0, 1, 0, R.string.pad_mode_minor);
		menu.add(0, 0, 0, R.string.pad_mode_major);
	}

	@Override
	public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
		return super.onCreateView(parent, name, context, attrs);
	}

	public void loadDeviceInfo() {
		// padInfo is still null on this first call, so the mode section starts hidden; the second
		// call after parsing shows it when the pad reports a mode.
		refreshModeViews();

		String padInfoJson = getIntent().getStringExtra("intent.json");
		String otaInfoJson = getIntent().getStringExtra("intent.json.2");

		if (!TextUtils.isEmpty(padInfoJson)) {
			padInfo = new Gson().fromJson(padInfoJson, PadInfo.class);
			if (padInfo != null) {
				String type = padInfo.getType();
				// A pad without a type is shown only as unsupported.
				if (TextUtils.isEmpty(type)) {
					infoGroup.setVisibility(View.GONE);
					unsupportedText.setVisibility(View.VISIBLE);
				} else if (type.equals("N1") || type.equals("G8001N1")) {
					String version = padInfo.getVersion();
					// This is a String comparison, so it works character by character: "1030" and
					// "1105" pass, while "1029" does not.
					if (version.compareTo("1030") >= 0) {
						infoGroup.setVisibility(View.VISIBLE);
						unsupportedText.setVisibility(View.GONE);
						nameText.setText(padInfo.getName());
						typeText.setText(padInfo.getType());
						hardwareText.setText(CommonUtils.formatVersion(padInfo.getHardware()));
						versionText.setText(CommonUtils.formatVersion(padInfo.getVersion()));
					} else {
						infoGroup.setVisibility(View.GONE);
						unsupportedText.setVisibility(View.VISIBLE);
					}
				} else {
					// Pads of any other type are shown without a firmware check.
					infoGroup.setVisibility(View.VISIBLE);
					unsupportedText.setVisibility(View.GONE);
					nameText.setText(padInfo.getName());
					typeText.setText(padInfo.getType());
					hardwareText.setText(CommonUtils.formatVersion(padInfo.getHardware()));
					versionText.setText(CommonUtils.formatVersion(padInfo.getVersion()));
				}

				refreshModeViews();
			}
		}

		if (!TextUtils.isEmpty(otaInfoJson)) {
			otaInfo = new Gson().fromJson(otaInfoJson, OtaInfo.class);
		}

		// The OTA icons and the upgrade row's click handler are active only when OTA info was
		// supplied.
		if (otaInfo == null) {
			otaIconLeft.setVisibility(View.INVISIBLE);
			otaIconRight.setVisibility(View.INVISIBLE);
			upgradeRow.setOnClickListener(null);
		} else {
			otaIconLeft.setVisibility(View.VISIBLE);
			otaIconRight.setVisibility(View.VISIBLE);
			upgradeRow.setOnClickListener(this);
		}
	}
}
