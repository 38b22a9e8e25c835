/*
 * Integer ids of data-binding variables, named in alphabetical order and numbered from 0 with no
 * gaps. Binding classes compare these numbers as literals in setVariable, so renumbering an id
 * means it no longer matches the binding that expects it.
 */
package com.belsavan.call;

/**
 * Data-binding variable ids of this app, the numbers that DataBinderMapperImpl.BrIdNameMap names
 * and that the screens pass to setVariable.
 */
public class BR {
    public static final int _all = 0;
    public static final int baseViewModel = 1;
    public static final int beinviteCallViewModel = 2;
    public static final int bindLoginViewModel = 3;
    public static final int browseViewModel = 4;
    public static final int chatVideoViewModel = 5;
    public static final int chatViewModel = 6;
    /**
     * F1discover0glikek8fragmentBindingImpl.setVariable tests for 7, this id, before passing the
     * value to setViewModel.
     */
    public static final int discoverLikeViewModel = 7;
    public static final int discoverListViewModel = 8;
    public static final int discoverPopularViewModel = 9;
    public static final int discoverViewModel = 10;
    public static final int fansViewModel = 11;
    public static final int followViewModel = 12;
    public static final int h5ViewModel = 13;
    public static final int inviteCallViewModel = 14;
    public static final int languageViewModel = 15;
    public static final int launchViewModel = 16;
    /**
     * layoutManager and lineManager are variable ids too, placed by name among the view-model ids.
     */
    public static final int layoutManager = 17;
    public static final int lineManager = 18;
    public static final int loginViewModel = 19;
    public static final int mainViewModel = 20;
    public static final int matchViewModel = 21;
    public static final int messageAllViewModel = 22;
    public static final int messageCalledViewModel = 23;
    public static final int messageViewModel = 24;
    public static final int mineViewModel = 25;
    public static final int msgFollowingViewModel = 26;
    public static final int personViewModel = 27;
    public static final int randomViewModel = 28;
    public static final int recommendUserViewModel = 29;
    public static final int settingLanguageViewModel = 30;
    public static final int settingViewModel = 31;
    public static final int userCenterViewModel = 32;
    public static final int videoHomeViewModel = 33;
    /**
     * The highest id, 34, so this class defines 35 ids in all.
     */
    public static final int videoRecordViewModel = 34;
}
