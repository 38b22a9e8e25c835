/*
 * Creates the app's ViewModels through one process-wide factory that hands each of them the
 * Application and a shared ApiFacade repository. getInstance builds the factory lazily with
 * double-checked locking and obtains the repository once from Injection, so every ViewModel it
 * creates shares that repository. create walks a fixed chain of isAssignableFrom checks and
 * constructs the first matching ViewModel, throwing for classes outside the chain.
 */
package app.main;

import app.api.ApiFacade;
import app.di.Injection;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.belsavan.call.vm.AICallBeinviteViewModel;
import com.belsavan.call.vm.AICallInviteViewModel;
import com.belsavan.call.vm.AIChatImViewModel;
import com.belsavan.call.vm.AIChatVideoViewModel;
import com.belsavan.call.vm.AIDiscoverLikeViewModel;
import com.belsavan.call.vm.AIDiscoverListViewModel;
import com.belsavan.call.vm.AIDiscoverPopularViewModel;
import com.belsavan.call.vm.AIDiscoverViewModel;
import com.belsavan.call.vm.AILanguageViewModel;
import com.belsavan.call.vm.AIMessageAllViewModel;
import com.belsavan.call.vm.AIMessageCalledViewModel;
import com.belsavan.call.vm.AIMessageFollowingViewModel;
import com.belsavan.call.vm.AIMessageViewModel;
import com.belsavan.call.vm.AIRecommendProviderViewModel;
import com.belsavan.call.vm.AIVideoRecordViewModel;
import com.belsavan.call.vm.BindLoginViewModel;
import com.belsavan.call.vm.FansViewModel;
import com.belsavan.call.vm.FollowViewModel;
import com.belsavan.call.vm.LoginViewModel;
import com.belsavan.call.vm.MainViewModel;
import com.belsavan.call.vm.MatchRandomViewModel;
import com.belsavan.call.vm.MatchViewModel;
import com.belsavan.call.vm.MineViewModel;
import com.belsavan.call.vm.PersonViewModel;
import com.belsavan.call.vm.SettingLanguageViewModel;
import com.belsavan.call.vm.SettingViewModel;
import com.belsavan.call.vm.StartViewModel;
import com.belsavan.call.vm.UserCenterViewModel;
import com.belsavan.call.vm.VideoHomeViewModel;

public class ViewModelFactory extends ViewModelProvider.NewInstanceFactory {
    /**
     * Volatile so the double-checked locking in getInstance never lets a thread see a partly built
     * factory.
     */
    public static volatile ViewModelFactory instance = null;
    public final Application application;
    /**
     * Passed unchanged to every ViewModel this factory creates, so all of them share one
     * repository instance.
     */
    public final ApiFacade repository;

    /**
     * Public, so code may build a separate factory with its own repository, bypassing the shared
     * instance.
     */
    public ViewModelFactory(Application application, ApiFacade repository) {
        this.application = application;
        this.repository = repository;
    }

    /**
     * The first call fixes the Application and repository for the life of the process; later calls
     * return that same factory and ignore their argument, and Injection.provideRepository runs
     * only once.
     */
    public static ViewModelFactory getInstance(Application application) {
        if (instance == null) {
            synchronized (ViewModelFactory.class) {
                if (instance == null) {
                    instance = new ViewModelFactory(application, Injection.provideRepository());
                }
            }
        }
        return instance;
    }

    @NonNull
    @Override
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        // modelClass.isAssignableFrom(X) is true when modelClass is X or a supertype of X, so the
        // first branch that matches wins; for example, asking for ViewModel.class itself matches
        // LoginViewModel here and returns a LoginViewModel.
        if (modelClass.isAssignableFrom(LoginViewModel.class)) {
            // The cast is unchecked but holds, because the branch only runs when the created class
            // can be assigned to modelClass.
            return (T) new LoginViewModel(application,repository);
        }else if (modelClass.isAssignableFrom(StartViewModel.class)) {
            return (T) new StartViewModel(application,repository);
        }else if (modelClass.isAssignableFrom(AILanguageViewModel.class)) {
            return (T) new AILanguageViewModel(application,repository);
        }else if (modelClass.isAssignableFrom(MainViewModel.class)) {
            return (T) new MainViewModel(application,repository);
        }else if (modelClass.isAssignableFrom(AIDiscoverViewModel.class)) {
            return (T) new AIDiscoverViewModel(application,repository);
        }else if (modelClass.isAssignableFrom(AIDiscoverLikeViewModel.class)) {
            return (T) new AIDiscoverLikeViewModel(application,repository);
        }else if (modelClass.isAssignableFrom(AIDiscoverListViewModel.class)) {
            return (T) new AIDiscoverListViewModel(application,repository);
        }else if (modelClass.isAssignableFrom(AIDiscoverPopularViewModel.class)) {
            return (T) new AIDiscoverPopularViewModel(application,repository);
        }else if (modelClass.isAssignableFrom(PersonViewModel.class)) {
            return (T) new PersonViewModel(application,repository);
        }else if (modelClass.isAssignableFrom(MineViewModel.class)) {
            return (T) new MineViewModel(application,repository);
        }else if (modelClass.isAssignableFrom(FansViewModel.class)) {
            return (T) new FansViewModel(application,repository);
        }else if (modelClass.isAssignableFrom(FollowViewModel.class)) {
            return (T) new FollowViewModel(application,repository);
        }else if (modelClass.isAssignableFrom(UserCenterViewModel.class)) {
            return (T) new UserCenterViewModel(application,repository);
        }else if (modelClass.isAssignableFrom(AIChatVideoViewModel.class)) {
            return (T) new AIChatVideoViewModel(application,repository);
        }else if (modelClass.isAssignableFrom(SettingViewModel.class)) {
            return (T) new SettingViewModel(application,repository);
        }else if (modelClass.isAssignableFrom(SettingLanguageViewModel.class)) {
            return (T) new SettingLanguageViewModel(application,repository);
        }else if (modelClass.isAssignableFrom(AIMessageViewModel.class)) {
            return (T) new AIMessageViewModel(application,repository);
        }else if (modelClass.isAssignableFrom(AIChatImViewModel.class)) {
            return (T) new AIChatImViewModel(application,repository);
        }else if (modelClass.isAssignableFrom(BindLoginViewModel.class)) {
            return (T) new BindLoginViewModel(application,repository);
        }else if (modelClass.isAssignableFrom(AIVideoRecordViewModel.class)) {
            return (T) new AIVideoRecordViewModel(application,repository);
        }else if (modelClass.isAssignableFrom(MatchViewModel.class)) {
            return (T) new MatchViewModel(application,repository);
        }else if (modelClass.isAssignableFrom(MatchRandomViewModel.class)) {
            return (T) new MatchRandomViewModel(application,repository);
        }else if (modelClass.isAssignableFrom(VideoHomeViewModel.class)) {
            return (T) new VideoHomeViewModel(application,repository);
        }else if (modelClass.isAssignableFrom(AIRecommendProviderViewModel.class)) {
            return (T) new AIRecommendProviderViewModel(application,repository);
        }else if (modelClass.isAssignableFrom(AICallInviteViewModel.class)) {
            return (T) new AICallInviteViewModel(application,repository);
        }else if (modelClass.isAssignableFrom(AIMessageAllViewModel.class)) {
            return (T) new AIMessageAllViewModel(application,repository);
        }else if (modelClass.isAssignableFrom(AIMessageCalledViewModel.class)) {
            return (T) new AIMessageCalledViewModel(application,repository);
        }else if (modelClass.isAssignableFrom(AIMessageFollowingViewModel.class)) {
            return (T) new AIMessageFollowingViewModel(application,repository);
        }else if (modelClass.isAssignableFrom(AICallBeinviteViewModel.class)) {
            return (T) new AICallBeinviteViewModel(application,repository);
        }else {
            // Any ViewModel not listed in this chain reaches this point; supporting a new one
            // means adding a branch above that passes the same application and repository.
            throw new IllegalArgumentException("Unknown ViewModel class: " + modelClass.getName());
        }
    }
}
