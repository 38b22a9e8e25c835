package di;

import com.dravano.platform.entity.BaseResponse;
import com.dravano.platform.entity.FileBean;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

/**
 * The web page's server calls, made through AppComponent.
 */
public class AppModule {
    public final AppComponent component;

    public AppModule(AppComponent component) {
        this.component = component;
    }

    public static AppModule fromComponent(AppComponent component) {
        return new AppModule(component);
    }

    /**
     * The response text is handed on as it comes, for the page to parse.
     */
    public Observable<String> post(String url, Map<String, Object> params) {
        return component.post(url, params).map(ResponseBody::string);
    }

    public Observable<BaseResponse<List<FileBean>>> upload(List<MultipartBody.Part> parts) {
        return component.upload(parts);
    }
}
