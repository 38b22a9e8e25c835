/*
 * Serves a bridge request to pick, optionally crop, compress and upload images or one video, and
 * reports the outcome through the caller's ResultCallback2. handle stores the context, callback
 * and options in fields, then asks for camera and storage permissions. On grant, openPicker opens
 * PictureSelector for video, for camera-only image capture, or for the image gallery. Picked
 * images go through compressImages and then uploadImages. A picked video goes through
 * handleVideoSelection, which saves its first frame as a cover, then through compressVideo,
 * onVideoCompressed and uploadVideos. Loading indicators and uploads go through the activity's
 * view model, and uploads happen only when that view model is a BrowseViewModel.
 */
package app.jsbridge;

import bridge.BridgeHandler;
import bridge.ResultCallback2;
import utils.CollectionUtils;
import utils.DeviceUtils;
import utils.LogUtils;
import utils.ParamUtil;
import utils.StringUtils;
import okhttp3.MediaType;
import okhttp3.MultipartBody.Part;
import app.permission.PermissionRequester;
import compressor.ImageCompressor;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.callback.StringCallback;
import app.compress.ImageCompressTask;
import app.net.ProgressRequestBody;
import app.net.ResponseCallback;
import app.permission.PermissionDialog;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.engine.CropEngine;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.luck.picture.lib.utils.DateUtils;
import com.dravano.platform.base.BaseActivity;
import com.dravano.platform.base.BaseViewModel;
import com.dravano.platform.entity.CompressVideoBean;
import com.dravano.platform.entity.FileBean;
import com.dravano.platform.jsondata.Result;
import com.dravano.platform.vm.BrowseViewModel;
import com.netease.nim.uikit.R;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropImageEngine;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ui.helpers.CommonUtils;
import ui.helpers.GlideImageEngine;
import ui.helpers.ImageUtils;

public class MediaPickerHandler implements BridgeHandler {
    public Context context;
    public String mediaType;
    public int maxSelectNum;
    /**
     * False makes image requests open the camera directly instead of the gallery; video requests
     * ignore it.
     */
    public boolean allowChoose;
    /**
     * When true, createCropEngine returns a CropEngineImpl, and compressImages reads each item's
     * crop output path instead of its real path.
     */
    public boolean enableCrop;
    /**
     * Aspect ratio parts passed to UCrop when cropping starts; each defaults to 1 in handle,
     * giving a square crop.
     */
    public int cropRatioWidth;
    public int cropRatioHeight;
    public ResultCallback2 callback;
    public PermissionDialog permissionDialog;
    /**
     * Set only when the context is a BaseActivity; while it is null, showLoading and hideLoading
     * do nothing and no upload is sent.
     */
    public BaseViewModel<?> viewModel; // 保存一个vm
    /**
     * Recreated by compressImages and handleVideoSelection; for a video it holds the cover image
     * path first and the compressed video path second.
     */
    public List<String> selectedPaths;  //压缩后的文件地址
    /**
     * createFilePart hands the value held here to each ProgressRequestBody, so whatever is
     * assigned when the parts are built is what receives progress.
     */
    public ResponseCallback uploadCallback;

    public static final String TAG = "OXXO6X6";


    /**
     * Plain form field, used for the bizId value added to every upload.
     */
    public static Part createTextPart(String key, String value) {
        return Part.createFormData(key, value);
    }

    public void compressVideo(List<LocalMedia> result, CompressVideoBean bean) {
        // Writes into the first app-specific DCIM directory returned by ContextCompat.
        String internalStorageDcimPath = ContextCompat.getExternalFilesDirs(context, Environment.DIRECTORY_DCIM)[0].getAbsolutePath();
        File outDir = new File(internalStorageDcimPath);
        // mkdirs returns false when the directory already exists, so isDirectory separates that
        // case from a real failure, which hides loading and reports code 1000.
        if (!outDir.mkdirs() && !outDir.isDirectory()) {
            hideLoading();
            callback.onResult(Result.failStr("1000", context.getString(R.string.belsavan_album_video_compression_failed_please_try_again)));
            return;
        }
        ImageCompressTask imageCompressTask = new ImageCompressTask(context);
        imageCompressTask.setCallback(this::onVideoCompressed);
        // Only the first picked video is compressed, to the width and height read in
        // handleVideoSelection; the task passes the output path to onVideoCompressed.
        imageCompressTask.execute(result.get(0).getRealPath(), outDir.getPath(), bean.getWidth(), bean.getHeight());
    }


    /**
     * An empty path counts as a failed compression. Otherwise the compressed video joins the cover
     * image already in selectedPaths, and both are uploaded together.
     */
    private void onVideoCompressed(String compressedFilePath) {
        if (StringUtils.isEmpty(compressedFilePath)) {
            hideLoading();
            callback.onResult(Result.failStr("1000", context.getString(R.string.belsavan_album_video_compression_failed_please_try_again)));
            return;
        }

        this.selectedPaths.add(compressedFilePath);
        uploadVideos();
    }

    public void uploadVideos() {
        showLoading(CommonUtils.getAppString(R.string.belsavan_base_uploading));
        // Assigned before the parts are built, because createFilePart passes the current
        // uploadCallback into each ProgressRequestBody.
        uploadCallback = new ResponseCallback<List<FileBean>>() {

            @Override
            public void onFailure(int code, String msg) {
                hideLoading();
                callback.onResult(Result.failStr(String.valueOf(code), msg));
            }

            @Override
            public void onSuccess(List<FileBean> data) {
                hideLoading();
                Map<String, String> map = new HashMap<>();
                // Sorts uploaded URLs by what they contain: one containing .mp4 fills video, one
                // containing .jpg fills image, a later match of the same kind overwrites an
                // earlier one, and other URLs are dropped.
                for (FileBean fileBean : data) {
                    if (fileBean.getFileUrl().lastIndexOf(".mp4") != -1) {
                        map.put("video", fileBean.getFileUrl());
                    } else if (fileBean.getFileUrl().lastIndexOf(".jpg") != -1) {
                        map.put("image", fileBean.getFileUrl());
                    }
                }
                callback.onResult(Result.success(map));
            }

            @Override
            public void onProgress(int progress) {
            }
        };

        List<Part> partList = new ArrayList<>();
        for (int i = 0; i < selectedPaths.size(); i++) {
            // Each file falls back to video/mp4 only when createFilePart can derive no type from
            // the file name, so the .jpg cover is sent under its own type when ImageUtils
            // recognizes it.
            Part part = createFilePartFromPath("file", selectedPaths.get(i), "video/mp4");
            partList.add(part);
        }
        partList.add(createTextPart("bizId", "1"));
        // Without a BrowseViewModel, no upload request is made and neither upload callback runs.
        if (viewModel instanceof BrowseViewModel) {
            BrowseViewModel browseViewModel = (BrowseViewModel) viewModel;
            browseViewModel.uploadFiles(partList, uploadCallback);
        }
    }

    /**
     * A grant opens the picker; a refusal shows the permission dialog and sends nothing to the
     * bridge callback.
     */
    private void onPermissionResult(Boolean granted) {
        if (granted) {
            openPicker();
        } else {
            permissionDialog.showPermissionDialog("");
        }
    }

    /**
     * An error during the permission request reports code 1000 with the enable-permission message.
     */
    private void onPermissionError(Throwable throwable) {
        callback.onResult(Result.failStr("1000", CommonUtils.getAppString(R.string.belsavan_permission_please_enable)));
    }

    @Override
    @SuppressLint("CheckResult")
    public void handle(Context context, String method, Map<String, Serializable> params, ResultCallback2 callback) {
        // Each call overwrites the shared fields, so later results from any earlier request on
        // this same handler go to the newest callback.
        permissionDialog = new PermissionDialog(context);
        this.context = context;
        this.callback = callback;
        // 传入的是列表视频还是图片
        mediaType = ParamUtil.getString(params, "mediaType");
        // Defaults to one selectable item.
        maxSelectNum = ParamUtil.getInt(params, "max", 1);
        ParamUtil.getBoolean(params, "withShoot");
        // An absent key means true; getBoolean is used only when a value is present.
        if (ParamUtil.getValue(params, "withChoose") == null) {
            allowChoose = true;
        } else {
            allowChoose = ParamUtil.getBoolean(params, "withChoose");
        }

        enableCrop = ParamUtil.getBoolean(params, "enableCrop");
        cropRatioWidth = ParamUtil.getInt(params, "cropRatioWidth", 1);
        cropRatioHeight = ParamUtil.getInt(params, "cropRatioHeight", 1);
        if (context instanceof BaseActivity) {
            viewModel = ((BaseActivity) context).getViewModel();
        }

        // The cast requires the context to be a FragmentActivity. The result arrives later in
        // onPermissionResult or onPermissionError.
        PermissionRequester requester = new PermissionRequester((FragmentActivity) context);
        requester.permissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
            .request(this::onPermissionResult, this::onPermissionError);
    }

    /**
     * Only the aspect ratio is set: width 16 and height 9 give a 16:9 crop frame, and the defaults
     * 1 and 1 give a square.
     */
    public final UCrop.Options createCropOptions(int cropRatioWidth, int cropRatioHeight) {
        UCrop.Options options = new UCrop.Options();
        options.withAspectRatio(cropRatioWidth, cropRatioHeight);
        return options;
    }

    public void compressImages(List<LocalMedia> result) {
        // When CollectionUtils reports the result empty, this returns without calling the bridge
        // callback or showing loading.
        if (CollectionUtils.isEmpty(result)) {
            return;
        }
        showLoading(CommonUtils.getAppString(R.string.belsavan_base_uploading));
        selectedPaths = new ArrayList<>();
        for (LocalMedia localMedia : result) {
            // With cropping on, the cropped file from UCrop is compressed rather than the
            // original.
            String path = enableCrop ? localMedia.getCutPath() : localMedia.getRealPath();
            // Compression runs on the calling thread with a 60 KB limit, and the returned file's
            // path is what gets uploaded.
            File file = new ImageCompressor.Builder(context)
                .setMaxSizeKb(60)
                .build()
                .compress(new File(path));

            selectedPaths.add(file.getPath());
        }

        uploadImages();
    }

    public void uploadImages() {
        List<Part> partList = new ArrayList<>();
        for (int i = 0; i < selectedPaths.size(); i++) {
            // Each part falls back to image/jpeg only when no type can be derived from the file
            // name.
            Part part = createFilePartFromPath("file", selectedPaths.get(i), "image/jpeg");
            partList.add(part);
        }
        partList.add(createTextPart("bizId", "1"));

        uploadCallback = new ResponseCallback<List<FileBean>>() {

            @Override
            public void onProgress(int progress) {
                LogUtils.debug(TAG, "-->progress:" + progress);
            }

            @Override
            public void onFailure(int code, String msg) {
                hideLoading();
                callback.onResult(Result.failStr(String.valueOf(code), msg));
            }

            @Override
            public void onSuccess(List<FileBean> data) {
                hideLoading();
                // Success returns the server's FileBean list unchanged, unlike uploadVideos, which
                // maps it to video and image URLs.
                callback.onResult(Result.success(data));
            }
        };
        if (viewModel instanceof BrowseViewModel) {
            BrowseViewModel browseViewModel = (BrowseViewModel) viewModel;
            browseViewModel.uploadFiles(partList, uploadCallback);
        }
    }

    public Part createFilePartFromPath(String key, String filePath, String defaultMimeType) {
        File file = new File(filePath);
        return createFilePart(key, file, defaultMimeType);
    }

    /**
     * 自行实现上传进度回调的 MultipartBody Part.
     */
    public Part createFilePart(String key, File file, String contentType) {
        // 优先尝试从文件后缀获取 MIME 类型
        String mimeType = ImageUtils.getMimeType(file.getName());

        // 如果无法获取 MIME 类型，则使用传入的 contentType
        if (StringUtils.isEmpty(mimeType)) {
            mimeType = contentType;
        }
        MediaType info = MediaType.parse(mimeType);
        ProgressRequestBody requestBody = new ProgressRequestBody(info, file, uploadCallback);
        return Part.createFormData(key, file.getName(), requestBody);
    }

    public final String getSandboxDir() {
        // Creates the Sandbox folder under the app's external files directory on demand, and
        // returns its path with a trailing separator.
        File sandboxDir = new File(context.getExternalFilesDir("").getAbsolutePath(), "Sandbox");
        if (!sandboxDir.exists()) {
            sandboxDir.mkdirs();
        }
        return sandboxDir.getAbsolutePath() + File.separator;
    }

    public void hideLoading() {
        if (viewModel != null) {
            viewModel.hideLoading();
        }
    }

    public void handleVideoSelection(List<LocalMedia> result) {
        if (CollectionUtils.isEmpty(result)) {
            return;
        }

        // Only the first picked video is examined, even when max allows more.
        CompressVideoBean bean = ImageUtils.getVideoInfo(result.get(0).getRealPath());
        String duration = bean.getVideoTime();
        if (StringUtils.isEmpty(duration)) {
            // A missing duration reports code 1000 with no message.
            callback.onResult(new Result("1000"));
            return;
        }

        // Integer division truncates: 12500 gives 12, which passes the 5 to 20 range check, while
        // 4999 gives 4 and is rejected. A non-numeric string makes parseLong throw
        // NumberFormatException.
        long lengthTime = Long.parseLong(duration) / 1000;

        if (lengthTime < 5 || lengthTime > 20) {
            String message = CommonUtils.getAppString(R.string.belsavan_user_video_upload_tips);
            callback.onResult(Result.failStr("1000", message));
            return;
        }

        showLoading(CommonUtils.getAppString(R.string.belsavan_base_compress));
        selectedPaths = new ArrayList<>();
        // The cover is named by the current time in milliseconds and placed in the first
        // app-specific Pictures directory.
        File coverFile = new File(ContextCompat.getExternalFilesDirs(context, Environment.DIRECTORY_PICTURES)[0].getAbsolutePath(),
            System.currentTimeMillis() + ".jpg");

        // Compression starts only after the cover is saved, which keeps the cover path first in
        // selectedPaths.
        ImageUtils.saveBitmap(bean.getFirstImg(), coverFile, new StringCallback() {
            @Override
            public void onSuccess() {
                LogUtils.info(TAG, "-->onSuccess:");
                selectedPaths.add(coverFile.getAbsolutePath());
                compressVideo(result, bean);
            }

            @Override
            public void onError(String errorMsg) {
                LogUtils.debug(TAG, "-->error:" + errorMsg);
                hideLoading();
                callback.onResult(Result.failStr("1000", context.getString(R.string.belsavan_album_save_failed_please_try_again)));
            }
        });
    }

    // 创建一个自定义CropEngine实现类
    public class CropEngineImpl implements CropEngine {
        /**
         * Starts UCrop for the current item. Content and http paths are parsed as URIs, while
         * plain paths are wrapped as file URIs. The output goes to a CROP_-prefixed jpg in the
         * sandbox folder.
         */
        @Override
        public void onStartCrop(Fragment fragment, LocalMedia currentLocalMedia,
                                ArrayList<LocalMedia> dataSource, int requestCode) {
            String currentCropPath = currentLocalMedia.getAvailablePath();
            Uri inputUri;
            if (PictureMimeType.isContent(currentCropPath) || PictureMimeType.isHasHttp(currentCropPath)) {
                inputUri = Uri.parse(currentCropPath);
            } else {
                inputUri = Uri.fromFile(new File(currentCropPath));
            }
            String fileName = DateUtils.getCreateFileName("CROP_") + ".jpg";
            Uri destinationUri = Uri.fromFile(new File(getSandboxDir(), fileName));
            UCrop.Options options = createCropOptions(cropRatioWidth, cropRatioHeight);
            // The paths of every item in dataSource are handed to UCrop alongside the current one.
            ArrayList<String> dataCropSource = new ArrayList<>();
            for (int i = 0; i < dataSource.size(); i++) {
                LocalMedia media = dataSource.get(i);
                dataCropSource.add(media.getAvailablePath());
            }
            UCrop uCrop = UCrop.of(inputUri, destinationUri, dataCropSource);
            uCrop.withOptions(options);
            uCrop.setImageEngine(new UCropImageEngine() {
                @Override
                public void loadImage(Context context, String url, ImageView imageView) {
                    // Nothing is loaded when DeviceUtils reports the context as no longer valid.
                    if (!DeviceUtils.isActivityValid(context)) {
                        return;
                    }
                    // Thumbnails are loaded downsized to 180 by 180 pixels.
                    Glide.with(context).load(url).override(180, 180).into(imageView);
                }

                @Override
                public void loadImage(Context context, @NonNull Uri url, int maxWidth, int maxHeight, OnCallbackListener<Bitmap> call) {
                    if (!DeviceUtils.isActivityValid(context)) {
                        return;
                    }
                    // The bitmap is capped at the size UCrop asks for. The callback gets the
                    // bitmap when it is ready and null when Glide clears the target.
                    Glide.with(context).asBitmap().override(maxWidth, maxHeight).load(url).into(new CustomTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            if (call != null) {
                                call.onCall(resource);
                            }
                        }

                        @Override
                        public void onLoadFailed(@Nullable Drawable errorDrawable) {

                        }

                        @Override
                        public void onLoadCleared(@Nullable Drawable placeholder) {
                            if (call != null) {
                                call.onCall(null);
                            }
                        }
                    });
                }
            });
            // The crop result is delivered back to the given fragment under requestCode.
            uCrop.start(fragment.getActivity(), fragment, requestCode);
        }
    }

    public void openPicker() {
        // Video requests always use the gallery, without any crop engine.
        if ("video".equals(mediaType)) {
            PictureSelector.create(context)
                .openGallery(SelectMimeType.ofVideo())
                .setImageEngine(GlideImageEngine.getInstance())
                .setMaxSelectNum(maxSelectNum)
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(ArrayList<LocalMedia> result) {
                        handleVideoSelection(result);
                    }

                    @Override
                    public void onCancel() {
                        // Cancelling any picker reports code 1001, which keeps it distinct from
                        // the 1000 errors.
                        callback.onResult(Result.failStr("1001", context.getString(R.string.belsavan_album_canceled)));
                    }
                });
        } else {
            if (!allowChoose) {
                // The camera path sets no image engine or selection limit; its results go through
                // the same compressImages step as the gallery.
                PictureSelector.create(context)
                    .openCamera(SelectMimeType.ofImage())
                    // CropEngine engine, 开启裁剪功能，不需要可以传null
                    .setCropEngine(createCropEngine())
                    .forResult(new OnResultCallbackListener<LocalMedia>() {
                        @Override
                        public void onResult(ArrayList<LocalMedia> result) {
                            compressImages(result);
                        }

                        @Override
                        public void onCancel() {
                            callback.onResult(Result.failStr("1001", context.getString(R.string.belsavan_album_canceled)));
                        }
                    });
                return;
            }

            PictureSelector.create(context)
                .openGallery(SelectMimeType.ofImage())
                .setCropEngine(createCropEngine())
                .setImageEngine(GlideImageEngine.getInstance())
                .setMaxSelectNum(maxSelectNum)
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(ArrayList<LocalMedia> result) {
                        compressImages(result);
                    }

                    @Override
                    public void onCancel() {
                        callback.onResult(Result.failStr("1001", context.getString(R.string.belsavan_album_canceled)));
                    }
                });
        }
    }

    /**
     * A new engine is made on each call. Its crop ratio is read from this handler's fields when
     * cropping starts, not when the engine is created.
     */
    public final CropEngineImpl createCropEngine() {
        return enableCrop ? new CropEngineImpl() : null;
    }

    public void showLoading(String text) {
        if (viewModel != null) {
            viewModel.showLoading(text);
        }
    }

}
