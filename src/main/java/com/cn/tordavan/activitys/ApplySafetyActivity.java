/*
 * Builds and submits an application form. It fills the applicant's details from the logged-in user
 * and collects photos, a date, a choice from each of two department lists and a product list, then
 * sends them through DataInterfaceManager. applySubmit is the single entry point and is
 * re-entered: it validates the form, and if a photo is not yet uploaded it starts UpLoadImageTask
 * for the first such photo and returns. That task calls applySubmit again on success, so the
 * photos go up one at a time before AddBlastApplyTask sends the form. The department lists are
 * static and mirrored in Constant; when a list is empty, GetBaseDataInfoTask loads it and reopens
 * its picker.
 */
package com.cn.tordavan.activitys;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.cn.tordavan.R;
import com.cn.tordavan.adapter.ProductListAdapter;
import com.cn.tordavan.business.DataInterfaceManager;
import com.cn.tordavan.constant.Constant;
import com.cn.tordavan.entity.AddBlastApplyInfo;
import com.cn.tordavan.entity.BaseDataInfo;
import com.cn.tordavan.entity.LoginInfo;
import com.cn.tordavan.entity.ProductDataInfo;
import com.cn.tordavan.entity.RoleType;
import com.cn.tordavan.entity.UpLoadFileResult;
import com.cn.tordavan.response.BaseResponse;
import com.cn.tordavan.utils.AlertDialogEx;
import com.cn.tordavan.utils.BaseHttpTask;
import com.cn.tordavan.widget.AllListViewEx;
import com.cn.tordavan.widget.GridViewEx;
import com.cn.tordavan.widget.ImageViewEx;
import com.cn.tordavan.widget.MyAccountPopupWindows;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class ApplySafetyActivity extends BaseActivity {
	
	/**
	 * Adapter for the photo grid. It shows the list entries followed by one add cell while there
	 * are fewer than five photos; position == list.size() marks the add cell, and uPhoto only
	 * holds that cell's icon.
	 */
	class UploadImageAdapter extends BaseAdapter{
		private LayoutInflater inflater; // 动态布局映射
		private List<UpLoadPhoto> list;
		private UpLoadPhoto uPhoto;
		public UploadImageAdapter(Context context,List<UpLoadPhoto> list) {
			inflater = LayoutInflater.from(context);
			this.list = list;
			uPhoto = new UpLoadPhoto();
			uPhoto.addImage = R.mipmap.ico_img_add;
		}

		@Override
		public int getCount() {
			// Three photos give four cells, the fourth being the add cell. Five photos give
			// exactly five cells and no add cell, and since onUpLoadImageItemClick opens the
			// picker only at position == upLoadPhotos.size(), this caps the grid at five photos.
			return list.size() < 5 ? list.size() + 1 : list.size();
		}

		@Override
		public Object getItem(int position) {
			// With five photos, position never reaches list.size(), so uPhoto is returned only
			// while the add cell is shown.
			return position==list.size()?uPhoto:list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}
		
		@Override
		public void notifyDataSetChanged() {
			super.notifyDataSetChanged();
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;   
			if (convertView == null) {   
				holder = new ViewHolder();
				// Inflated with a null parent, so the grid does not apply the item root's layout
				// parameters from the XML.
				convertView = inflater.inflate(R.layout.upload_img_item, null);
				holder.imgUpload = (ImageViewEx)convertView.findViewById(R.id.img_upload);
				holder.imgUpload.setWAndH(true);
				holder.imgClose = (ImageView)convertView.findViewById(R.id.img_close);
				holder.tv_pbar_num = (TextView)convertView.findViewById(R.id.tv_pbar_num);
				convertView.setTag(holder);
			}else{   
				holder = (ViewHolder)convertView.getTag();
			}
			// Recycled views keep their tag, so the add cell and the photo cells must each reset
			// visibility, scale type and status text. Otherwise a reused view shows stale state.
			if(holder!=null){
				if(position==list.size()){
					holder.imgClose.setVisibility(View.GONE);
					holder.tv_pbar_num.setText("");
		    		holder.imgUpload.setScaleType(ImageView.ScaleType.FIT_CENTER);
		    		holder.imgUpload.setImageResource(uPhoto.addImage);
		    	}else{
		    		holder.imgUpload.setScaleType(ImageView.ScaleType.CENTER_CROP);
		    		final UpLoadPhoto photo = list.get(position);
		    		// Each bind points the photo's tv_num at this cell's status text, so upload
		    		// tasks write into whichever cell last showed the photo.
		    		photo.setUpLoadView(holder.tv_pbar_num);
		    		// isUpload keeps the uploaded label across rebinds. Any other photo gets blank
		    		// text, which also clears text left over from a recycled cell until the next
		    		// progress update.
		    		holder.tv_pbar_num.setText(photo.isUpload() ? "已上传" : "");
		    		String icoUrl = photo.getUpLoadPath();
		    		holder.imgClose.setVisibility(View.VISIBLE);
		    		// A new listener is set on every bind so the captured photo matches the cell's
		    		// current position.
		    		holder.imgClose.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// Removing a photo deletes its local file, drops it from the list and
							// clears its status text. The list is the same instance as upLoadPhotos,
							// so the activity sees the removal.
							photo.delImageFile();
							list.remove(photo);
							photo.tv_num.setText("");
							notifyDataSetChanged();
						}
					});
		        	if(!TextUtils.isEmpty(icoUrl)){
		        		holder.imgUpload.setImageURI(Uri.parse(icoUrl));
		        	}
		    	}
			}
			return convertView;
		}
		private class ViewHolder {   
			ImageViewEx imgUpload;
			ImageView imgClose;
			TextView tv_pbar_num;
		}
	}
	
	/**
	 * Photo picker popup. initListener creates it and onActivityResult forwards results to it, so
	 * it must exist before its own request returns.
	 */
	private MyAccountPopupWindows mPopup;
	
	/**
	 * Uploads one photo's file. On success it stores the returned id as the photo's key and
	 * re-enters applySubmit, which goes on to the next photo or to the final submit.
	 */
	public class UpLoadImageTask extends BaseHttpTask<BaseResponse<List<UpLoadFileResult>>> {

		private UpLoadPhoto upLoadPhoto;
		
		public UpLoadImageTask(Context context, UpLoadPhoto data) {
			super(context);
			upLoadPhoto = data;
			if(upLoadPhoto!=null&&upLoadPhoto.tv_num!=null){
				// The status text is set here, before execute, so the cell shows it while the
				// request starts.
				upLoadPhoto.tv_num.setText("准备上传");
			}
		}

		@Override
		protected void doInBackground() {
			dataInterfaceManager.uploadFile(upLoadPhoto.getUpLoadFile(), this);
		}
		
		@Override
		public void onProgressUpdate(double value) {
			if(upLoadPhoto!=null&&upLoadPhoto.tv_num!=null){
				// value is a fraction that is scaled to a percentage and formatted with "00". For
				// example, 0.437 gives 43.7, shown as "44"; 0.05 gives "05" and 1.0 gives "100".
				upLoadPhoto.tv_num.setText(decimalFormat.format(100*value));
			}
		}

		@Override
		public void onPreExecute() {
			super.onPreExecute();
			// On success the loading indicator is left showing, because applySubmit starts the
			// next task, which shows it again. dismissLoading is reached only on the failure paths
			// below.
			showLoading();
		}

		@Override
		protected void onPostExecute(BaseResponse<List<UpLoadFileResult>> result) {
			// Every path except a code 0 response with a non-null first result falls through to
			// mark the photo failed and hide the loading indicator. A code 0 response with no data
			// counts as a failure too.
			if (result != null) {
				if (result.getCode() == 0) {
					if(upLoadPhoto!=null&&upLoadPhoto.tv_num!=null){
						upLoadPhoto.tv_num.setText("已上传");
					}
					List<UpLoadFileResult> upFiles = result.getData();
					if(upFiles!=null&&upFiles.size()>0){
						UpLoadFileResult fileResult = upFiles.get(0);
						if(fileResult!=null){
							// The flag is set before re-entering applySubmit so its loop skips
							// this photo; without it the same photo would be uploaded again each
							// time.
							upLoadPhoto.setUpload(true);
							// Only the first result's id is kept. applySubmit later sends each
							// photo's key as an attachment.
							upLoadPhoto.setKey(fileResult.getId());
							applySubmit();
							return;
						}
					}
				} else {
					onError(0, result.getMsg());
				}
			}else{
				Toast.makeText(ApplySafetyActivity.this, "图片上传失败！", Toast.LENGTH_SHORT).show();
			}
			if(upLoadPhoto!=null&&upLoadPhoto.tv_num!=null){
				upLoadPhoto.tv_num.setText("上传失败");
			}
			dismissLoading();
		}

		@Override
		protected void onCancelled() {

		}
	}
	
	/**
	 * Sends the assembled application. On code 0 it shows a toast and closes the screen; otherwise
	 * the server message goes to onError.
	 */
	public class AddBlastApplyTask extends BaseHttpTask<BaseResponse<String>> {

		private AddBlastApplyInfo applyInfo;
		
		public AddBlastApplyTask(Context context, AddBlastApplyInfo data) {
			super(context);
			applyInfo = data;
		}

		@Override
		protected void doInBackground() {
			dataInterfaceManager.addBlastApply(applyInfo, this);
		}

		@Override
		public void onPreExecute() {
			super.onPreExecute();
			showLoading();
		}

		@Override
		protected void onPostExecute(BaseResponse<String> result) {
			// Loading is hidden first on every path, including a null result.
			dismissLoading();
			if (result != null) {
				if (result.getCode() == 0) {
					Toast.makeText(ApplySafetyActivity.this, "成功提交申请，请等待审核！", Toast.LENGTH_SHORT).show();
					finish();
				} else {
					onError(0, result.getMsg());
				}
			}
		}

		@Override
		protected void onCancelled() {

		}
	}
	
	/**
	 * Loads one of the two department lists, chosen by dataType. ZHI_AN uses getDeptsForZadd; any
	 * other value, including CANG_KU, uses getDeptsForCk.
	 */
	public class GetBaseDataInfoTask extends BaseHttpTask<BaseResponse<List<BaseDataInfo>>> {
		static final int ZHI_AN = 1;
		static final int CANG_KU = 2;
		
		int dataType = 0;
		
		public GetBaseDataInfoTask(Context context, int dataType) {
			super(context);
			this.dataType = dataType;
		}

		@Override
		protected void doInBackground() {
			if(ZHI_AN==dataType){
				dataInterfaceManager.getDeptsForZadd(this);
			}else{
				dataInterfaceManager.getDeptsForCk(this);
			}
		}

		@Override
		public void onPreExecute() {
			super.onPreExecute();
			showLoading();
		}

		@Override
		protected void onPostExecute(BaseResponse<List<BaseDataInfo>> result) {
			dismissLoading();
			if (result != null) {
				if (result.getCode() == 0) {
					List<BaseDataInfo> list = result.getData();
					if(list==null||list.size()==0){
						// A missing or empty list leaves both copies unchanged and opens no
						// picker, so the next tap requests the list again.
						return;
					}
					if(ZHI_AN==dataType){
						zhianList.clear();
						zhianList.addAll(list);
						Constant.ZHI_AN_GROUP.clear();
						Constant.ZHI_AN_GROUP.addAll(list);
						// Now that zhianList is filled, setZaddDeptId(null) shows the dialog
						// instead of starting another request.
						setZaddDeptId(null);
					}else{
						ckuList.clear();
						ckuList.addAll(list);
						Constant.CANGKU_GROUP.clear();
						Constant.CANGKU_GROUP.addAll(list);
						// The same reopening for ckuList, through setWhDeptId.
						setWhDeptId();
					}
				} else {
					onError(0, result.getMsg());
				}
			}
		}

		@Override
		protected void onCancelled() {

		}
	}

	/**
	 * Filled by ButterKnife.inject in onCreate; they are null before that call.
	 */
	@InjectView(R.id.gv_uploadimg) GridViewEx gridView;
	@InjectView(R.id.tv_applyName) TextView tv_applyName;
	@InjectView(R.id.tv_applyIdentity) TextView tv_applyIdentity;
	@InjectView(R.id.tv_applyGender) TextView tv_applyGender;
	@InjectView(R.id.tv_applyIdCard) TextView tv_applyIdCard;
	@InjectView(R.id.tv_applyDomicilePlace) TextView tv_applyDomicilePlace;
	@InjectView(R.id.ed_applyDomicileNow) EditText ed_applyDomicileNow;
	@InjectView(R.id.tv_applyDomicileNumber) TextView tv_applyDomicileNumber;
	@InjectView(R.id.edt_ContactPhone) EditText edt_ContactPhone;
	@InjectView(R.id.edt_leader) EditText edt_leader;
	@InjectView(R.id.edt_projectName) EditText edt_projectName;
	@InjectView(R.id.edt_explodeAddress) EditText edt_explodeAddress;
	@InjectView(R.id.tv_explodeTime) TextView tv_explodeTime;
	@InjectView(R.id.tv_zaddDeptId) TextView tv_zaddDeptId;
	@InjectView(R.id.tv_whDeptId) TextView tv_whDeptId;
	@InjectView(R.id.lv_product) AllListViewEx allListViewEx;
	
	private UploadImageAdapter uploadImageAdapter;
	/**
	 * Shared by reference with uploadImageAdapter, so additions here and removals in the adapter
	 * are seen by both. applySubmit reads it for validation, uploading and attachment keys.
	 */
	private List<UpLoadPhoto> upLoadPhotos = new ArrayList<ApplySafetyActivity.UpLoadPhoto>();
	/**
	 * "00" pads to at least two digits, so 3 becomes "03" and 12 stays "12". It formats both the
	 * upload percentage and the month and day of the date text.
	 */
	private DecimalFormat decimalFormat = new DecimalFormat("00");
	/**
	 * One photo: its local path, the key returned after upload, and the upload flag. addImage is
	 * used only by the adapter's add-cell object.
	 */
	protected class UpLoadPhoto{
		public int addImage;
		private String upLoadPath;
		private String key;
		private boolean isUpload;
		
		/**
		 * The status view last bound by the adapter. It is null until the photo is first shown, so
		 * the tasks check it before writing.
		 */
		public TextView tv_num;
		
		public void setUpLoadView(TextView tv_num){
			this.tv_num = tv_num;
		}
		
		/**
		 * A null or empty path does nothing. Any exception is ignored, so the adapter goes on to
		 * remove the photo either way.
		 */
		public void delImageFile(){
			if(!TextUtils.isEmpty(upLoadPath)){
				try{
					File file = new File(upLoadPath);
					// The file is the app's own copy of the photo, so it goes at once.
					file.delete();
				}catch (Exception e) {
				}
			}
		}
		
		/**
		 * Returns null when no path is set; otherwise a File for the path, which need not exist on
		 * disk.
		 */
		public File getUpLoadFile(){
			File file = null;
			if(!TextUtils.isEmpty(upLoadPath)){
				try{
					file = new File(upLoadPath);
				}catch (Exception e) {
				}
			}
			return file;
		}
		
		public String getUpLoadPath() {
			return upLoadPath;
		}
		public void setUpLoadPath(String upLoadPath) {
			this.upLoadPath = upLoadPath;
		}
		public String getKey() {
			return key;
		}
		public void setKey(String key) {
			this.key = key;
		}

		public boolean isUpload() {
			return isUpload;
		}

		public void setUpload(boolean isUpload) {
			this.isUpload = isUpload;
		}
	}
	
	/**
	 * Created in onCreate and cancelled in onDestroy. All three task types call it from
	 * doInBackground.
	 */
	private DataInterfaceManager dataInterfaceManager = null;
	private ProductListAdapter productListAdapter;
	/**
	 * Request code for AddProductActivity. onActivityResult handles it and passes results to
	 * mPopup.
	 */
	private final int ADD_PRODUCT_CODE = 100;
	
	/**
	 * Static, so these lists outlive this activity and are shared by all its instances. onCreate
	 * reseeds them from Constant only when the Constant copies are non-empty.
	 */
	public static List<BaseDataInfo> zhianList = new ArrayList<BaseDataInfo>();
	public static List<BaseDataInfo> ckuList = new ArrayList<BaseDataInfo>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_apply_safety);
		// Must run before any view field is used below.
		ButterKnife.inject(this);
		
		dataInterfaceManager = new DataInterfaceManager(this);
		
		gridView.setIsShowAll(true);
		uploadImageAdapter = new UploadImageAdapter(this,upLoadPhotos);
		gridView.setAdapter(uploadImageAdapter);
		
		// productList is initialised where it is declared, so it already exists here even though
		// it is declared further down.
		productListAdapter = new ProductListAdapter(this, productList,true);
		View emptyView =  LayoutInflater.from(this).inflate(R.layout.empty_view_product, null);
		allListViewEx.setEmptyView(emptyView);
		allListViewEx.setAdapter(productListAdapter);
		
		initApplyInfo();
		// initListener creates mPopup, which the grid's add cell needs.
		initListener();
		
		if(Constant.ZHI_AN_GROUP!=null&&Constant.ZHI_AN_GROUP.size()>0){
			zhianList.clear();
			zhianList.addAll(Constant.ZHI_AN_GROUP);
		}
		if(Constant.CANGKU_GROUP!=null&&Constant.CANGKU_GROUP.size()>0){
			ckuList.clear();
			ckuList.addAll(Constant.CANGKU_GROUP);
		}
	}
	
	private void initApplyInfo(){
		LoginInfo loginInfo = Constant.NOW_LOGININFO;
		// With no login info the activity finishes and the applicant fields stay empty.
		if(loginInfo==null){
			finish();
		}else{
			tv_applyName.setText(loginInfo.getRealName());
			tv_applyIdentity.setText(RoleType.getTypeName(loginInfo.getType()));
			String gender = "保密";
			// Gender code "1" maps to 男 and "2" to 女; any other value keeps 保密.
			if(loginInfo.getGender().equals("1")){
				gender = "男";
			}else if(loginInfo.getGender().equals("2")){
				gender = "女";
			}
			tv_applyGender.setText(gender);
			tv_applyIdCard.setText(loginInfo.getIdCard());
			
			tv_applyDomicilePlace.setText(loginInfo.getAddress());
			ed_applyDomicileNow.setText(loginInfo.getTmpAddress());
			tv_applyDomicileNumber.setText(loginInfo.getAddressCardNo());
			edt_ContactPhone.setText(loginInfo.getMobile());
			edt_leader.setText(loginInfo.getLeader());
		}
	}
	
	private void initListener(){
		// onSucceed receives the chosen image path. Each non-empty path becomes a new photo that
		// is not yet uploaded, and the grid is refreshed.
		mPopup = new MyAccountPopupWindows(this, true, 1000,1000, 1, 1,
				new MyAccountPopupWindows.OnSelectPhotoListener() {
					@Override
					public void onSucceed(String path) {
						if (!TextUtils.isEmpty(path)) {
							UpLoadPhoto upLoadPhoto = new UpLoadPhoto();
							upLoadPhoto.setUpLoadPath(path);
							upLoadPhotos.add(upLoadPhoto);
							if (uploadImageAdapter != null)
								uploadImageAdapter.notifyDataSetChanged();
						}
					}
				});
	}
	
	@Override
	protected void onDestroy() {
		dataInterfaceManager.cancelRequest();
		super.onDestroy();
	}
	
	@OnClick(R.id.but_apply)
	void applySubmit(){
		// Hides the keyboard first; any exception from that is ignored so validation still runs.
		try{
			View rootview = ApplySafetyActivity.this.getWindow().getDecorView();
			if(rootview!=null){
				View view = rootview.findFocus();
				if(view!=null){
					InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE); 
					imm.hideSoftInputFromWindow(view.getWindowToken(),0);
				}
			}
		}catch (Exception e) {
		}
		
		String mobile = edt_ContactPhone.getText().toString();
		String applyLeader = edt_leader.getText().toString();
		String applyTmpAddress = ed_applyDomicileNow.getText().toString();
		
		String address = edt_explodeAddress.getText().toString();
		String epsTime = tv_explodeTime.getText().toString();
		String epsName = edt_projectName.getText().toString();
		// cankuId and zhianId are set only by choosing from the pickers and stay null until then.
		String whDeptId = cankuId;
		String zaddDeptId=zhianId;
		
		// Checks run in a fixed order and stop at the first failure with a toast. Text fields also
		// get focus; the date and picker fields do not.
		if(TextUtils.isEmpty(applyTmpAddress)){
			Toast.makeText(ApplySafetyActivity.this, "请输入现居住地！", Toast.LENGTH_SHORT).show();
			ed_applyDomicileNow.requestFocus();
			return;
		}
		if(TextUtils.isEmpty(mobile)){
			Toast.makeText(ApplySafetyActivity.this, "请输入联系方式！", Toast.LENGTH_SHORT).show();
			edt_ContactPhone.requestFocus();
			return;
		}
		if(TextUtils.isEmpty(applyLeader)){
			Toast.makeText(ApplySafetyActivity.this, "请输入单位负责人！", Toast.LENGTH_SHORT).show();
			edt_leader.requestFocus();
			return;
		}
		if(TextUtils.isEmpty(epsName)){
			Toast.makeText(ApplySafetyActivity.this, "请输入项目名称！", Toast.LENGTH_SHORT).show();
			edt_projectName.requestFocus();
			return;
		}
		if(TextUtils.isEmpty(address)){
			Toast.makeText(ApplySafetyActivity.this, "请输入爆破地点！", Toast.LENGTH_SHORT).show();
			edt_explodeAddress.requestFocus();
			return;
		}
		if(TextUtils.isEmpty(epsTime)){
			Toast.makeText(ApplySafetyActivity.this, "请选择爆破时间！", Toast.LENGTH_SHORT).show();
			return;
		}
		if(TextUtils.isEmpty(zaddDeptId)){
			Toast.makeText(ApplySafetyActivity.this, "请选择治安大队！", Toast.LENGTH_SHORT).show();
			return;
		}
		if(TextUtils.isEmpty(whDeptId)){
			Toast.makeText(ApplySafetyActivity.this, "请选择仓库！", Toast.LENGTH_SHORT).show();
			return;
		}
		if(upLoadPhotos==null||upLoadPhotos.size()==0){
			Toast.makeText(ApplySafetyActivity.this, "请上传相关附件图片！", Toast.LENGTH_SHORT).show();
			return;
		}
		
		if(productList==null||productList.size()==0){
			Toast.makeText(ApplySafetyActivity.this, "请添加所需产品信息！", Toast.LENGTH_SHORT).show();
			return;
		}
		
		// Uploads gate the submit. Take three photos with only the first uploaded: this call
		// uploads photo 2, its success re-enters and uploads photo 3, and the next entry finds all
		// three uploaded and falls through. Validation repeats on every re-entry.
		for (UpLoadPhoto photo : upLoadPhotos) {
			if(!photo.isUpload()){
				new UpLoadImageTask(this, photo).execute();
				return;
			}
		}
		
		AddBlastApplyInfo applyInfo = new AddBlastApplyInfo();
		applyInfo.setApplyTmpAddress(applyTmpAddress);
		applyInfo.setApplyMobile(mobile);
		applyInfo.setApplyLeader(applyLeader);
		applyInfo.setEpsName(epsName);
		applyInfo.setAddress(address);
		applyInfo.setEpsTime(epsTime);
		applyInfo.setWhDeptId(whDeptId);
		applyInfo.setZaddDeptId(zaddDeptId);
		
		applyInfo.setProductApplyList(null);
		for (ProductDataInfo productDataInfo : productList) {
			// Each product adds its id and requested number.
			applyInfo.addProduct(productDataInfo.getId(), productDataInfo.getApplyNumber());
		}
		
		applyInfo.setAttachmentList(null);
		for (UpLoadPhoto photo : upLoadPhotos) {
			// Every photo reaching here is marked uploaded, so each carries the key stored by
			// UpLoadImageTask.
			applyInfo.addApplyFile(photo.getKey());
		}
		
		new AddBlastApplyTask(this, applyInfo).execute();
	}
	
	@OnItemClick(R.id.gv_uploadimg)
	void onUpLoadImageItemClick(AdapterView<?> parent, View view, int position,long id){
		// Only the trailing add cell opens the photo popup; photo cells react only through their
		// close button.
		if(upLoadPhotos.size()==position){
			mPopup.showAtLocation(gridView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		}
	}
	
	@OnClick(R.id.img_add_product)
	void addProductClick(View view){
		Intent intent = new Intent(this, AddProductActivity.class);
		// The result returns to onActivityResult under ADD_PRODUCT_CODE.
		startActivityForResult(intent, ADD_PRODUCT_CODE);
	}
	
	@OnClick(R.id.tv_explodeTime)
	void setExplodeTime(View view){
		Calendar calendar = Calendar.getInstance();
		int year = calendar.get(Calendar.YEAR);
		int month = calendar.get(Calendar.MONTH);
		int day = calendar.get(Calendar.DAY_OF_MONTH);
		DatePickerDialog datePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
			@Override
			public void onDateSet(DatePicker view, int year,int monthOfYear, int dayOfMonth) {
				// monthOfYear is zero-based, hence the +1. For example, monthOfYear 1 and
				// dayOfMonth 7 give the suffix "-02-07".
				tv_explodeTime.setText(year+"-"+decimalFormat.format(monthOfYear+1)+"-"+decimalFormat.format(dayOfMonth));
			}
		}, year, month, day);
		
		DatePicker datePicker = datePickerDialog.getDatePicker();
		// The minimum is now minus one second, so today stays selectable. It is read before
		// calendar.add moves the same calendar one year ahead for the maximum.
		datePicker.setMinDate(calendar.getTime().getTime()-1000);
        calendar.add(Calendar.YEAR,1);
        datePicker.setMaxDate(calendar.getTime().getTime());
        
		datePickerDialog.show();
	}

	private String zhianId=null;
	@OnClick(R.id.tv_zaddDeptId)
	void setZaddDeptId(View view){
		if(zhianList!=null&&zhianList.size()!=0){
			List<String> strings = new ArrayList<String>();
			for (BaseDataInfo baseDataInfo : zhianList) {
				strings.add(baseDataInfo.getName());
			}
			AlertDialogEx dialog = new AlertDialogEx(ApplySafetyActivity.this);
			dialog.setItems(strings, new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					// position indexes zhianList directly, which holds because strings was built
					// from it in the same order.
					BaseDataInfo info = zhianList.get(position);
					if(info!=null){
						zhianId = info.getId();
						tv_zaddDeptId.setText(info.getName());
					}
				}
			});
			dialog.setTitle("选择治安大队");
			dialog.show();
		}else{
			new GetBaseDataInfoTask(ApplySafetyActivity.this, GetBaseDataInfoTask.ZHI_AN).execute();
		}
	}
	
	private String cankuId=null;
	@OnClick(R.id.tv_whDeptId)
	void setWhDeptId(){
		if(ckuList!=null&&ckuList.size()!=0){
			List<String> strings = new ArrayList<String>();
			for (BaseDataInfo baseDataInfo : ckuList) {
				strings.add(baseDataInfo.getName());
			}
			AlertDialogEx dialog = new AlertDialogEx(ApplySafetyActivity.this);
			dialog.setItems(strings, new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					BaseDataInfo info = ckuList.get(position);
					if(info!=null){
						cankuId = info.getId();
						tv_whDeptId.setText(info.getName());
					}
				}
			});
			dialog.setTitle("选择仓库");
			dialog.show();
		}else{
			new GetBaseDataInfoTask(ApplySafetyActivity.this, GetBaseDataInfoTask.CANG_KU).execute();
		}
	}
	
	protected void onResume() {
		super.onResume();
		// Each time the screen resumes, the keyboard is hidden from whichever view has focus.
		View rootview = ApplySafetyActivity.this.getWindow().getDecorView();
		if(rootview!=null){
			View view = rootview.findFocus();
			if(view!=null){
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE); 
				imm.hideSoftInputFromWindow(view.getWindowToken(),0);
			}
		}
	}
	
	/**
	 * Owned by the activity and passed to ProductListAdapter for display. onActivityResult appends
	 * to it and applySubmit reads it.
	 */
	private List<ProductDataInfo> productList = new ArrayList<ProductDataInfo>();
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == ADD_PRODUCT_CODE) {
			// A cancelled or empty result adds nothing. The return also skips forwarding this
			// request code to mPopup.
			if (resultCode != RESULT_OK || data == null) {
				return;
			}
			ProductDataInfo productDataInfo = (ProductDataInfo) data.getSerializableExtra("AddProduct");
			productList.add(productDataInfo);
			productListAdapter.notifyDataSetChanged();
			
			boolean isAddNext = data.getBooleanExtra("isAddNext", false);
			// isAddNext reopens AddProductActivity at once, so several products can be added in a
			// row.
			if(isAddNext){
				addProductClick(null);
			}
		}
		// Other request codes, and successful product results, are passed to mPopup so it can
		// finish a photo selection.
		if(mPopup!=null){
			mPopup.onActivityResult(requestCode, resultCode, data);
		}
	}
}
