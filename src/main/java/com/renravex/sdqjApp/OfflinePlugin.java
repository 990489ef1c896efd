/*
 * Cordova plugin that connects the web layer to two local database helpers. execute dispatches on
 * the action name. Record and photo queries and status updates send their result back as a
 * fastjson string under "data". Other actions open native upload screens, delete a record, or
 * refill the offline reference data. A refill pulls voltage levels, lines, towers and the hidden
 * and defect libraries over HTTP with the stored token; each pull sends its request with a Handler
 * whose handleMessage parses the response's "data" array and inserts rows. execute, the lifecycle
 * hooks and every handler share the two helpers.
 */
package com.renravex.sdqjApp;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dw.play.ServerSetting;
import com.dw.play.utils.ShareUtils;
import com.renravex.sdqjApp.appliance.bean.DefectBjBean;
import com.renravex.sdqjApp.appliance.bean.DefectBwBean;
import com.renravex.sdqjApp.appliance.bean.DefectMsBean;
import com.renravex.sdqjApp.appliance.bean.HiddenDlBean;
import com.renravex.sdqjApp.appliance.bean.HiddenXlBean;
import com.renravex.sdqjApp.defect.DefectUploadActivity;
import com.renravex.sdqjApp.hiddentrouble.HiddenTroubleUploadActivity;
import com.renravex.sdqjApp.offlineUpload.HiddenDefectHelper;
import com.renravex.sdqjApp.offlineUpload.PhotoNameDBHelper;
import com.renravex.sdqjApp.offlineUpload.VolgradeInfo;
import com.renravex.sdqjApp.utils.BaseRequest;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.Date;
import java.util.List;
import java.util.Map;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.json.JSONArray;
import org.json.JSONException;

public class OfflinePlugin extends CordovaPlugin {

	public String url=ServerSetting.url("http://10.139.103.147:9002/");
	public String url2=ServerSetting.url("http://10.138.107.141:9002/");
	public String url3=ServerSetting.url("http://10.139.103.111:11049/");

	/**
	 * Each endpoint below is concatenated from url2 once, when the plugin object is built, so
	 * assigning a new url2 later leaves these strings unchanged.
	 */
	public String dydj = url2 + "mobileBackstage/common/dropDownNew/offlineDydj?connection-from=app";
	public String line = url2 + "mobileBackstage/common/dropDownNew/offlineLine?connection-from=app";
	public String tower = url2 + "mobileBackstage/common/dropDownNew/offlineTower?connection-from=app";

	public String hidden_dl = url2 + "mobileBackstage/hiddenDanger/getdangerlibrary?connection-from=app&parent_id=0";
	public String hidden_xl = url2 + "mobileBackstage/ydxjdefectManage/selectDefectManager?connection-from=app";
	public String hidden_level = url2 + "mobileBackstage/appCommon/getHiddenDangerLevel?connection-from=app";
	/**
	 * The three defect endpoints hold the same URL; the pulls differ only by the BaseRequest
	 * method they call and the table their rows go into.
	 */
	public String defect_ms = url2 + "mobileBackstage/appDefectCommon/getDefetLibrary?connection-from=app";
	public String defect_bw = url2 + "mobileBackstage/appDefectCommon/getDefetLibrary?connection-from=app";
	public String defect_bj = url2 + "mobileBackstage/appDefectCommon/getDefetLibrary?connection-from=app";

	/**
	 * Both helpers come from getInstance and are shared by execute, onStart, onStop and every
	 * response handler; photoNameDBHelper holds records, photos, voltage, line and tower rows, and
	 * hiddenDefectHelper holds the hidden and defect library rows.
	 */
	public PhotoNameDBHelper photoNameDBHelper;
	public HiddenDefectHelper hiddenDefectHelper;


	@Override
	public boolean execute(final String action, final JSONArray args, final CallbackContext callbackContext) throws JSONException {

		// Every call fetches the helpers again and opens both read and write links before
		// dispatching, so any action finds them open even after onStop has closed them.
		photoNameDBHelper = PhotoNameDBHelper.getInstance(this.cordova.getContext(),1);
		hiddenDefectHelper = HiddenDefectHelper.getInstance(this.cordova.getContext(),2);
		photoNameDBHelper.openReadLink();
		photoNameDBHelper.openWriteLink();
		hiddenDefectHelper.openReadLink();
		hiddenDefectHelper.openWriteLink();

		// Record queries take start time, end time and a one-based page of 20 rows; photo queries
		// take start time, end time and a JSON array of record ins_ids; status updates take the
		// id (a JSON array of pic_ids for photos) and the status. args is an org.json array, while
		// the reply is built with fastjson, e.g. a two-row result goes back as {"data":[{...},{...}]}.
		if(action.equals("recodeList")){
			String startTime= args.getString(0);
			String endTime= args.getString(1);
			String page= args.getString(2);
			List<Map<String,String>> list= photoNameDBHelper.queryRecodeByTimeAndPage(String.valueOf((Integer.parseInt(page) - 1) * 20),startTime,endTime);
			JSONObject res= new JSONObject();
			res.put("data",list);
			callbackContext.success(res.toJSONString());
		} else if(action.equals("photoList")){
			String startTime= args.getString(0);
			String endTime= args.getString(1);
			String insIds= args.getString(2);
			List<Map<String,String>> list= photoNameDBHelper.queryPhotoByTimeAndPage(insIds, startTime, endTime);
			JSONObject res= new JSONObject();
			res.put("data",list);
			callbackContext.success(res.toJSONString());
		} else if(action.equals("updataImgStatus")){
			String id= args.getString(0);
			String status= args.getString(1);
			Integer i= photoNameDBHelper.updataPhotoStatus(status, id);
			JSONObject res= new JSONObject();
			res.put("data",i);
			callbackContext.success(res.toJSONString());
		} else if(action.equals("updataRecodeStatus")){
			String id= args.getString(0);
			String status= args.getString(1);
			Integer i= photoNameDBHelper.updataRecodeStatus(status, id);
			JSONObject res= new JSONObject();
			res.put("data",i);
			callbackContext.success(res.toJSONString());
		} else if(action.equals("saveLineAndTower")){
			// Clearing runs on the io scheduler, and the refill starts on the main thread only
			// after the marker string reaches the consumer; no result is sent through
			// callbackContext.
			Observable.create(new ObservableOnSubscribe() {
				@Override
				public void subscribe(ObservableEmitter emitter) throws Exception {
					photoNameDBHelper.deleteAll();
					System.out.println(new Date() + "\u5220\u9664");
					emitter.onNext("sampleuser");
				}
			}).subscribeOn(Schedulers.io())
			.observeOn(AndroidSchedulers.mainThread())
			.subscribe(new Consumer<String>() {
				@Override
				public void accept(String msg) throws Exception {
					System.out.println(msg + "\u563f\u563f");
					System.out.println(new Date() + "\u65b0\u5efa");
					if("sampleuser".equals(msg)){
						initVolMsg();
						initLineMsg();
						initTowerMsg();
					}
				}
			});

		} else if(action.equals("recodeListDown")){
			String startTime= args.getString(0);
			String endTime= args.getString(1);
			String page= args.getString(2);
			List<Map<String,String>> list= photoNameDBHelper.queryRecodeByTimeAndPageDown(String.valueOf((Integer.parseInt(page) - 1) * 20),startTime,endTime);
			JSONObject res= new JSONObject();
			res.put("data",list);
			callbackContext.success(res.toJSONString());
		} else if(action.equals("photoListDown")){
			String startTime= args.getString(0);
			String endTime= args.getString(1);
			String insIds= args.getString(2);
			List<Map<String,String>> list= photoNameDBHelper.queryPhotoByTimeAndPageDown(insIds, startTime, endTime);
			JSONObject res= new JSONObject();
			res.put("data",list);
			callbackContext.success(res.toJSONString());
		} else if(action.equals("offLineDataSave")){
			// Shows a yes/no confirmation; only the positive button starts DownLoadOfflineData,
			// and the negative button does nothing beyond the dialog's own dismissal.
			final AlertDialog.Builder builder =
					new AlertDialog.Builder(this.cordova.getContext());
			builder.setTitle("\u6807\u9898");
			builder.setMessage("\u662f\u5426\u7f13\u5b58\u79bb\u7ebf\u6570\u636e?");
			builder.setPositiveButton("\u662f",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,
											int whichButton) {
							dialog.dismiss();
							DownLoadOfflineData();
						}
					});

			builder.setNegativeButton("\u5426",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,
											int whichButton) {
						}
					});
			this.cordova.getActivity().runOnUiThread(new Runnable() {
				public void run() {
					builder.show();
				}
			});
		} else if(action.equals("hiddenUpload")){
			// The cast throws ClassCastException if the hosting activity is not MainActivity; the
			// screen is started without sending any result back to the caller.
			MainActivity mainActivity = (MainActivity) this.cordova.getActivity();
			Intent test = new Intent(mainActivity, HiddenTroubleUploadActivity.class);
			this.cordova.getActivity().startActivity(test);
		} else if(action.equals("defectUpload")){
			MainActivity mainActivity = (MainActivity) this.cordova.getActivity();
			Intent test = new Intent(mainActivity, DefectUploadActivity.class);
			this.cordova.getActivity().startActivity(test);
		} else if(action.equals("deleteRecodeAndPhoto")){
			String id= args.getString(0);
			// Deletes the record with this ins_id and its photos; nothing is reported back through callbackContext.
			SQLiteDatabase db = photoNameDBHelper.openWriteLink();
			db.delete(PhotoNameDBHelper.PHOTO_NAME, "pic_ins_id = ?", new String[]{id});
			db.delete(PhotoNameDBHelper.RECODE_NAME, "ins_id = ?", new String[]{id});
		}
		// Returns true for every action, including unrecognised ones, so Cordova never reports an
		// invalid action from this plugin.
		return true;
	}

	/**
	 * Shows the progress dialog, empties both stores, then runs the pulls one after another.
	 */
	private void DownLoadOfflineData(){
		// runOnUiThread keeps showDialog on the UI thread whichever thread calls this method.
		this.cordova.getActivity().runOnUiThread(new Runnable() {
			public void run() {
				MainActivity mainActivity = (MainActivity) OfflinePlugin.this.cordova.getContext();
				mainActivity.showDialog();
			}
		});

		// Both stores are emptied synchronously before any pull begins, so every pull refills them
		// from scratch.
		hiddenDefectHelper.deleteAll();
        photoNameDBHelper.deleteAll();
		// concat subscribes to each source only after the previous one completes, so the order is
		// hidden/defect libraries, voltage, line, tower. With no subscribeOn, all four run on the
		// subscribing thread. If a source throws, RxJava routes the error to onError and the
		// remaining sources are skipped.
		Observable.concat(Observable.create(new ObservableOnSubscribe() {
			@Override
			public void subscribe(ObservableEmitter emitter) throws Exception {
				initHiddenDefect();
				emitter.onComplete();
			}
		}), Observable.create(new ObservableOnSubscribe() {
			@Override
			public void subscribe(ObservableEmitter emitter) throws Exception {
				initVolMsg();
				emitter.onComplete();
			}
		}), Observable.create(new ObservableOnSubscribe() {
			@Override
			public void subscribe(ObservableEmitter emitter) throws Exception {
				initLineMsg();
				emitter.onComplete();
			}
		}), Observable.create(new ObservableOnSubscribe() {
			@Override
			public void subscribe(ObservableEmitter emitter) throws Exception {
				initTowerMsg();
				emitter.onComplete();
			}
		}))
				.subscribe(getObserver("concatTest"));
	}

	/**
	 * Logging observer; the sources in DownLoadOfflineData only complete or fail, so onNext is
	 * never reached there.
	 */
	private static Observer<Integer> getObserver(final String name) {
		return new Observer<Integer>() {
			@Override
			public void onSubscribe(Disposable disposable) {
				System.out.println("subscribe " + name);
			}

			@Override
			public void onNext(Integer value) {
				Log.e("devtag", String.valueOf(value));
			}

			@Override
			public void onError(Throwable throwable) {
				throwable.printStackTrace();
			}

			@Override
			public void onComplete() {
				Log.e("devtag", "onComplete");
			}
		};
	}

	@Override
	public void onStart() {
		super.onStart();
		// Reacquires the helpers and opens only their read links; execute opens the write links
		// when it is called.
		photoNameDBHelper = PhotoNameDBHelper.getInstance(this.cordova.getContext(),1);
		photoNameDBHelper.openReadLink();
		hiddenDefectHelper = HiddenDefectHelper.getInstance(this.cordova.getContext(),2);
		hiddenDefectHelper.openReadLink();
	}

	@Override
	public void onStop() {
		super.onStop();
		// Closes both helpers' links; execute reopens them on the next call.
		photoNameDBHelper.closeLink();
		hiddenDefectHelper.closeLink();
	}

	/**
	 * 获取电压等级
	 */
	public void initVolMsg() {
		try {
			// 创建一个 Handler 对象
			final Handler handler = new Handler() {
				@Override
				public void handleMessage(Message msg) {
					String msgObj = msg.obj.toString();
					com.alibaba.fastjson.JSONObject jsonObject = JSON.parseObject(msgObj);
					com.alibaba.fastjson.JSONArray array = jsonObject == null ? null : jsonObject.getJSONArray("data");
					if (array == null) {
						return;
					}
					VolgradeInfo bean;
					for(int i = 0;i<array.size();i++) {
						JSONObject arraydata = array.getJSONObject(i);
						// Each element maps code to vol_code and name to vol_name, e.g.
						// {"code":"a","name":"b"} is inserted as one VolgradeInfo row with those
						// two values.
						bean = new VolgradeInfo();
						bean.setVol_code(arraydata.getString("code"));
						bean.setVol_name(arraydata.getString("name"));
						photoNameDBHelper.insertVol(bean);
					}
					Log.e("devtag","\u83b7\u53d6\u7535\u538b\u7b49\u7ea7\u7ed3\u675f");
				}
			};
			Runnable run = new Runnable() {
				@Override
				public void run() {
					// The token comes from the ShareUtils singleton at the moment the request is
					// sent.
					final ShareUtils token = ShareUtils.Companion.getInstance();
					BaseRequest.getDataForWeiPai(dydj, handler, 3, token.getToken());
				}
			};
			// run() is called directly, so the request is issued on the current thread; the
			// Runnable is neither posted nor given its own thread.
			run.run();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 初始化线路信息
	 */
	public void initLineMsg() {
		try {
			final Handler handler = new Handler() {
				@Override
				public void handleMessage(Message msg) {
					String msgObj = msg.obj.toString();
					com.alibaba.fastjson.JSONObject jsonObject = JSON.parseObject(msgObj);
					com.alibaba.fastjson.JSONArray array = jsonObject == null ? null : jsonObject.getJSONArray("data");
					if (array == null) {
						return;
					}
					// Unlike the voltage pull, the whole array is handed to insertLine in one
					// call.
					photoNameDBHelper.insertLine(array);
				}
			};
			Runnable run = new Runnable() {
				@Override
				public void run() {
					final ShareUtils token = ShareUtils.Companion.getInstance();
					token.getToken();
					BaseRequest.getDataForWeiPai(line, handler, 3, ShareUtils.Companion.getInstance().getToken());
				}
			};
			run.run();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 获取杆塔信息
	 */
	public void initTowerMsg() {
		// No try/catch here, so an exception while building or sending the request reaches the
		// caller; inside DownLoadOfflineData that becomes onError.
		final Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				String msgObj = msg.obj.toString();
				com.alibaba.fastjson.JSONObject jsonObject = JSON.parseObject(msgObj);
				com.alibaba.fastjson.JSONArray array = jsonObject == null ? null : jsonObject.getJSONArray("data");
				if (array == null) {
					// A failed pull ends the wait as well, and says so.
					((MainActivity) cordova.getActivity()).loadingDialog.hide();
					Toast.makeText(cordova.getActivity(), "杆塔缓存失败！！！", Toast.LENGTH_SHORT).show();
					return;
				}
				// The whole array goes to insertTower in one call.
				photoNameDBHelper.insertTower(array);
			}
		};
		Runnable run = new Runnable() {
			@Override
			public void run() {
				final ShareUtils token = ShareUtils.Companion.getInstance();
				token.getToken();
				BaseRequest.getDataForWeiPai(tower, handler, 3, ShareUtils.Companion.getInstance().getToken());
			}
		};
		run.run();
	}

	/**
	 * 拉取隐患缺陷基础数据
	 */
	public void initHiddenDefect() {
		initHiddenXl();
		initHiddenDl();
		initDefectBj();
		initDefectBw();
		initDefectMs();
	}

	/**
	 * 拉取缺陷描述数据
	 */
	private void initDefectMs() {

		try {
			final Handler handler = new Handler() {
				@Override
				public void handleMessage(Message msg) {
					String msgObj = msg.obj.toString();
					com.alibaba.fastjson.JSONObject jsonObject = JSON.parseObject(msgObj);
					com.alibaba.fastjson.JSONArray array = jsonObject == null ? null : jsonObject.getJSONArray("data");
					if (array == null) {
						return;
					}

					JSONObject listDatas;
					DefectMsBean defectMsBean;
					// Each element's id, name, level, del_flag and parentId are copied into a
					// DefectMsBean and inserted one row at a time.
					for (int i = 0; i < array.size(); i++) {
						listDatas = array.getJSONObject(i);
						defectMsBean = new DefectMsBean();
						defectMsBean.setId(listDatas.getString("id"));
						defectMsBean.setName(listDatas.getString("name"));
						defectMsBean.setLevel(listDatas.getString("level"));
						defectMsBean.setDel_flag(listDatas.getString("del_flag"));
						defectMsBean.setParentId(listDatas.getString("parentId"));
						hiddenDefectHelper.insertDefectMs(defectMsBean);
					}
				}
			};

			Runnable run = new Runnable() {
				@Override
				public void run() {
					final ShareUtils token = ShareUtils.Companion.getInstance();
					// Uses the defect_ms URL with the sendPostRequest_dms variant; the remaining
					// steps match the other library pulls.
					BaseRequest.sendPostRequest_dms(defect_ms, handler, 6, token.getToken());
				}
			};
			run.run();

		} catch (
				Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 拉取缺陷部位数据
	 */
	private void initDefectBw() {
		try {
			final Handler handler = new Handler() {
				@Override
				public void handleMessage(Message msg) {

					String msgObj = msg.obj.toString();
					com.alibaba.fastjson.JSONObject jsonObject = JSON.parseObject(msgObj);
					com.alibaba.fastjson.JSONArray array = jsonObject == null ? null : jsonObject.getJSONArray("data");
					if (array == null) {
						return;
					}
					DefectBwBean defectBwBean;
					JSONObject listDatas;

					// Copies id, name, level, del_flag and parentId into one DefectBwBean per
					// element.
					for (int i = 0; i < array.size(); i++) {
						listDatas = array.getJSONObject(i);
						defectBwBean = new DefectBwBean();
						defectBwBean.setId(listDatas.getString("id"));
						defectBwBean.setName(listDatas.getString("name"));
						defectBwBean.setLevel(listDatas.getString("level"));
						defectBwBean.setDel_flag(listDatas.getString("del_flag"));
						defectBwBean.setParentId(listDatas.getString("parentId"));
						hiddenDefectHelper.insertDefectBw(defectBwBean);
					}
					Log.e("devtag", "\u83b7\u53d6\u7f3a\u9677\u90e8\u4f4d\u57fa\u7840\u6570\u636e\u7ed3\u675f");
				}
			};

			Runnable run = new Runnable() {
				@Override
				public void run() {
					final ShareUtils token = ShareUtils.Companion.getInstance();
					BaseRequest.sendPostRequest_dbw(defect_bw, handler, 6, token.getToken());
				}
			};
			run.run();

		} catch (
				Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 拉取缺陷部件数据
	 */
	private void initDefectBj() {

		try {
			final Handler handler = new Handler() {
				@Override
				public void handleMessage(Message msg) {

					String msgObj = msg.obj.toString();
					com.alibaba.fastjson.JSONObject jsonObject = JSON.parseObject(msgObj);
					com.alibaba.fastjson.JSONArray array = jsonObject == null ? null : jsonObject.getJSONArray("data");
					if (array == null) {
						return;
					}
					JSONObject listDatas;
					DefectBjBean defectBjBean;
					// Copies id, name, level, del_flag and parentId into one DefectBjBean per
					// element.
					for (int i = 0; i < array.size(); i++) {
						listDatas = array.getJSONObject(i);
						defectBjBean = new DefectBjBean();
						defectBjBean.setId(listDatas.getString("id"));
						defectBjBean.setName(listDatas.getString("name"));
						defectBjBean.setLevel(listDatas.getString("level"));
						defectBjBean.setDel_flag(listDatas.getString("del_flag"));
						defectBjBean.setParentId(listDatas.getString("parentId"));
						hiddenDefectHelper.insertDefectBj(defectBjBean);
					}
					Log.e("devtag", "\u83b7\u53d6\u7f3a\u9677\u90e8\u4ef6\u57fa\u7840\u6570\u636e\u7ed3\u675f");
				}
			};

			Runnable run = new Runnable() {
				@Override
				public void run() {
					final ShareUtils token = ShareUtils.Companion.getInstance();
					BaseRequest.sendPostRequest_dbj(defect_bj, handler, 6, token.getToken());
				}
			};
			run.run();

		} catch (
				Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 获取隐患小类
	 */
	public void initHiddenXl() {

		try {
			final Handler handler = new Handler() {
				@Override
				public void handleMessage(Message msg) {

					String msgObj = msg.obj.toString();
					com.alibaba.fastjson.JSONObject jsonObject = JSON.parseObject(msgObj);
					com.alibaba.fastjson.JSONArray array = jsonObject == null ? null : jsonObject.getJSONArray("data");
					if (array == null) {
						return;
					}
					HiddenXlBean hiddenXlBean;
					JSONObject listDatas;

					for (int i = 0; i < array.size(); i++) {
						listDatas = array.getJSONObject(i);
						hiddenXlBean = new HiddenXlBean();
						// Field mapping: id to typeValue, parent_id to ptypeValue, name and pName
						// copied as they are; e.g. {"id":"7","parent_id":"2"} gives typeValue 7
						// and ptypeValue 2.
						hiddenXlBean.setName(listDatas.getString("name"));
						hiddenXlBean.setPtypeValue(listDatas.getString("parent_id"));
						hiddenXlBean.setTypeValue(listDatas.getString("id"));
						hiddenXlBean.setpName(listDatas.getString("pName"));
						hiddenDefectHelper.insertHiddenXl(hiddenXlBean);
					}
					Log.e("devtag", "\u83b7\u53d6\u9690\u60a3\u5c0f\u7c7b\u57fa\u7840\u6570\u636e\u7ed3\u675f");
				}
			};

			Runnable run = new Runnable() {
				@Override
				public void run() {
					final ShareUtils token = ShareUtils.Companion.getInstance();
					BaseRequest.sendPostRequest_hxl(hidden_xl, handler, 5, token.getToken());
				}
			};
			run.run();
		} catch (
				Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 拉取隐患大类数据
	 */
	public void initHiddenDl() {

		try {
			final Handler handler = new Handler() {
				@Override
				public void handleMessage(Message msg) {

					String msgObj = msg.obj.toString();
					com.alibaba.fastjson.JSONObject jsonObject = JSON.parseObject(msgObj);
					com.alibaba.fastjson.JSONArray array = jsonObject == null ? null : jsonObject.getJSONArray("data");
					if (array == null) {
						return;
					}
					HiddenDlBean hiddenDlBean;
					JSONObject listDatas;
					for (int i = 0; i < array.size(); i++) {
						listDatas = array.getJSONObject(i);
						hiddenDlBean = new HiddenDlBean();
						// Only name and id are kept; id is stored as typeValue.
						hiddenDlBean.setName(listDatas.getString("name"));
						hiddenDlBean.setTypeValue(listDatas.getString("id"));
						hiddenDefectHelper.insertHiddenDl(hiddenDlBean);
					}
					Log.e("devtag", "\u83b7\u53d6\u9690\u60a3\u5927\u7c7b\u57fa\u7840\u6570\u636e\u7ed3\u675f");
				}
			};

			Runnable run = new Runnable() {
				@Override
				public void run() {
					final ShareUtils token = ShareUtils.Companion.getInstance();
					BaseRequest.sendPostRequest_hdl(hidden_dl, handler, 5, token.getToken());
				}
			};
			run.run();

		} catch (
				Exception e) {
			e.printStackTrace();
		}
	}
}
