/*
 * Turns an already-inflated view tree into a typed binding object, and classId picks which
 * binding. Case 4 takes an Activity and gets its root from b_2.r with R.id.cl_root. Every other
 * value, including any id outside 0 to 9, takes a Fragment and uses its requireView. Each
 * hand-written branch passes its root and one child id at a time to i.j, checks the results
 * against null in a fixed order, throws NullPointerException naming the first id that fails, and
 * then casts the root and builds the binding. Because the class is invoked as an (Any)->Any
 * function, callers must cast the result to the binding type that matches the id they chose.
 */
package telrorex

import android.app.Activity
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.fragment.app.FragmentContainerView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager2.widget.ViewPager2

import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.button.MaterialButton
import com.google.android.material.chip.Chip
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.tabs.TabLayout

import me.dm7.barcodescanner.zxing.ZXingScannerView

import ru.dalravel.intercom.R
import ru.dalravel.intercom.core.customview.edit_text.CustomEditTextView
import ui.binding.LoginBinding
import ui.binding.ScannerBinding
import ui.binding.TabsBinding
import app.ui.binding.BottomSheetAddressesBinding
import binding2.ScreenBinding
import invitedusers.FragmentInvitedUsersBinding
import feedback.FragmentFeedbackBinding
import welcome.FragmentWelcomeBinding
import trial.FragmentTrialBinding
import passlog.FragmentPassLogBinding
import androidx.media3.common.audio.i
import app.util2.b_2

// Builds the view binding selected by classId from the given fragment's (or activity's) root view.
class FragmentBindingFactory(
    val classId:Int
):(Any)->Any{
    /**
     * owner must match classId: an Activity for 4 and a Fragment for every other value. Otherwise
     * the cast at the start of the branch throws ClassCastException before any child is checked.
     * For example, FragmentBindingFactory(0) invoked with a fragment returns a
     * FragmentInvitedUsersBinding, which the caller recovers by casting the Any result.
     */
    override fun invoke(owner: Any): Any {
        // The else branch makes this when exhaustive, so classId 10, 99 or -1 all build a
        // ScannerBinding. Every branch ends in a return or a throw, so control never falls out of
        // the when.
        when(classId)
        {
            // Case 0 needs non-null results from i.j for eight ids, checked from btnAddUser down
            // to tvTitle. The first id that fails stops the build, and the ids after it are never
            // examined.
            0->{
                val findViewById:Int;
                // requireView throws IllegalStateException when the fragment has no view, that is,
                // before onCreateView has returned or after onDestroyView. So every fragment
                // branch can only succeed while the view exists.
                val rootView:View=(owner as androidx.fragment.app.Fragment).requireView();
                findViewById=R.id.btnAddUser;
                // The nullable cast lets a null from i.j reach the check below. A non-null result
                // of another class throws ClassCastException here instead of the
                // NullPointerException below.
                val btnAddUser:MaterialButton?=i.j(findViewById,rootView) as MaterialButton?;
                if(btnAddUser==null)
                {
                    // getResourceName turns the numeric id into a name of the form
                    // package:id/btnAddUser, so the message tells which layout id failed. It
                    // throws Resources.NotFoundException instead if the id has no name.
                    val name=rootView.getResources().getResourceName(findViewById);
                    // For a layout without btnAddUser, the message reads "Missing required view
                    // with ID: " followed by that resource name.
                    throw NullPointerException("Missing required view with ID: "+name);
                }
                // The remaining checks follow the same pattern with the id written inline rather
                // than held in a local. Each message resolves the same id that was passed to i.j,
                // so every failure reports its own view.
                val clEmpty:ConstraintLayout?=i.j(R.id.clEmpty,rootView) as ConstraintLayout?;
                if(clEmpty==null)
                {
                    val name2=rootView.getResources().getResourceName(R.id.clEmpty);
                    throw NullPointerException("Missing required view with ID: "+name2);
                }
                val ivEmpty:ImageView?=i.j(R.id.ivEmpty,rootView) as ImageView?;
                if(ivEmpty==null)
                {
                    val name3=rootView.getResources().getResourceName(R.id.ivEmpty);
                    throw NullPointerException("Missing required view with ID: "+name3);
                }
                val llGuests:LinearLayout?=i.j(R.id.llGuests,rootView) as LinearLayout?;
                if(llGuests==null)
                {
                    val name4=rootView.getResources().getResourceName(R.id.llGuests);
                    throw NullPointerException("Missing required view with ID: "+name4);
                }
                val rvGuests:RecyclerView?=i.j(R.id.rvGuests,rootView) as RecyclerView?;
                if(rvGuests==null)
                {
                    val name5=rootView.getResources().getResourceName(R.id.rvGuests);
                    throw NullPointerException("Missing required view with ID: "+name5);
                }
                val toolbar:MaterialToolbar?=i.j(R.id.toolbar,rootView) as MaterialToolbar?;
                if(toolbar==null)
                {
                    val name6=rootView.getResources().getResourceName(R.id.toolbar);
                    throw NullPointerException("Missing required view with ID: "+name6);
                }
                val toolbarTitle:TextView?=i.j(R.id.toolbarTitle,rootView) as TextView?;
                if(toolbarTitle==null)
                {
                    val name7=rootView.getResources().getResourceName(R.id.toolbarTitle);
                    throw NullPointerException("Missing required view with ID: "+name7);
                }
                val tvTitle:TextView?=i.j(R.id.tvTitle,rootView) as TextView?;
                if(tvTitle==null)
                {
                    val name8=rootView.getResources().getResourceName(R.id.tvTitle);
                    throw NullPointerException("Missing required view with ID: "+name8);
                }
                // The root is cast to ConstraintLayout only after every child check has passed. A
                // layout with another top-level class therefore fails here with
                // ClassCastException, and not with a missing-view message.
                return FragmentInvitedUsersBinding(rootView as ConstraintLayout,btnAddUser,clEmpty,llGuests,rvGuests,toolbar,toolbarTitle);
            }
            // Cases 1 and 7 are identical: both pass the fragment's view to
            // BottomSheetAddressesBinding.bind. Either id therefore yields the same binding type,
            // and owner must be a Fragment in both.
            1->{
                return BottomSheetAddressesBinding.bind((owner as androidx.fragment.app.Fragment).requireView());
            }
            // Case 2 checks fifteen children in the order they are declared below, from btnClose
            // to tvTitle. It requires a LinearLayout both at the root and under clRoot.
            2->{
                val findViewById2:Int;
                val rootView2:View=(owner as androidx.fragment.app.Fragment).requireView();
                findViewById2=R.id.btnClose;
                // Here btnClose must be a Button, while case 9 reads the same id as an ImageView.
                // Each layout must supply the class that its own branch casts to.
                val btnClose:Button?=i.j(findViewById2,rootView2) as Button?;
                if(btnClose==null)
                {
                    val name9=rootView2.getResources().getResourceName(findViewById2);
                    throw NullPointerException("Missing required view with ID: "+name9);
                }
                val btnSend:Button?=i.j(R.id.btnSend,rootView2) as Button?;
                if(btnSend==null)
                {
                    val name10=rootView2.getResources().getResourceName(R.id.btnSend);
                    throw NullPointerException("Missing required view with ID: "+name10);
                }
                val chipCalls:Chip?=i.j(R.id.chipCalls,rootView2) as Chip?;
                if(chipCalls==null)
                {
                    val name11=rootView2.getResources().getResourceName(R.id.chipCalls);
                    throw NullPointerException("Missing required view with ID: "+name11);
                }
                val chipDoors:Chip?=i.j(R.id.chipDoors,rootView2) as Chip?;
                if(chipDoors==null)
                {
                    val name12=rootView2.getResources().getResourceName(R.id.chipDoors);
                    throw NullPointerException("Missing required view with ID: "+name12);
                }
                val chipFunc:Chip?=i.j(R.id.chipFunc,rootView2) as Chip?;
                if(chipFunc==null)
                {
                    val name13=rootView2.getResources().getResourceName(R.id.chipFunc);
                    throw NullPointerException("Missing required view with ID: "+name13);
                }
                val chipPlayer:Chip?=i.j(R.id.chipPlayer,rootView2) as Chip?;
                if(chipPlayer==null)
                {
                    val name14=rootView2.getResources().getResourceName(R.id.chipPlayer);
                    throw NullPointerException("Missing required view with ID: "+name14);
                }
                val clRoot:LinearLayout?=i.j(R.id.clRoot,rootView2) as LinearLayout?;
                if(clRoot==null)
                {
                    val name15=rootView2.getResources().getResourceName(R.id.clRoot);
                    throw NullPointerException("Missing required view with ID: "+name15);
                }
                val etComment:EditText?=i.j(R.id.etComment,rootView2) as EditText?;
                if(etComment==null)
                {
                    val name16=rootView2.getResources().getResourceName(R.id.etComment);
                    throw NullPointerException("Missing required view with ID: "+name16);
                }
                // imageView34 is kept as a plain View with no cast, so any view class under that
                // id passes and only null fails.
                val imageView34:View?=i.j(R.id.imageView34,rootView2);
                if(imageView34==null)
                {
                    val name17=rootView2.getResources().getResourceName(R.id.imageView34);
                    throw NullPointerException("Missing required view with ID: "+name17);
                }
                val llReason:LinearLayout?=i.j(R.id.llReason,rootView2) as LinearLayout?;
                if(llReason==null)
                {
                    val name18=rootView2.getResources().getResourceName(R.id.llReason);
                    throw NullPointerException("Missing required view with ID: "+name18);
                }
                val llStars:LinearLayout?=i.j(R.id.llStars,rootView2) as LinearLayout?;
                if(llStars==null)
                {
                    val name19=rootView2.getResources().getResourceName(R.id.llStars);
                    throw NullPointerException("Missing required view with ID: "+name19);
                }
                val sivLogo:ShapeableImageView?=i.j(R.id.sivLogo,rootView2) as ShapeableImageView?;
                if(sivLogo==null)
                {
                    val name20=rootView2.getResources().getResourceName(R.id.sivLogo);
                    throw NullPointerException("Missing required view with ID: "+name20);
                }
                val tvDescription:TextView?=i.j(R.id.tvDescription,rootView2) as TextView?;
                if(tvDescription==null)
                {
                    val name21=rootView2.getResources().getResourceName(R.id.tvDescription);
                    throw NullPointerException("Missing required view with ID: "+name21);
                }
                val tvReason:TextView?=i.j(R.id.tvReason,rootView2) as TextView?;
                if(tvReason==null)
                {
                    val name22=rootView2.getResources().getResourceName(R.id.tvReason);
                    throw NullPointerException("Missing required view with ID: "+name22);
                }
                // tvTitle is also read by cases 0 and 9. Each branch passes its own root to i.j,
                // so the same id can carry a different view in each layout.
                val tvTitle2:TextView?=i.j(R.id.tvTitle,rootView2) as TextView?;
                if(tvTitle2==null)
                {
                    val name23=rootView2.getResources().getResourceName(R.id.tvTitle);
                    throw NullPointerException("Missing required view with ID: "+name23);
                }
                // The LinearLayout cast on the root comes after all fifteen checks, so a missing
                // child is reported before a wrongly typed root.
                return FragmentFeedbackBinding(rootView2 as LinearLayout,btnClose,btnSend,chipCalls,chipDoors,chipFunc,chipPlayer,etComment,imageView34,llReason,llStars,sivLogo,tvDescription,tvReason,tvTitle2);
            }
            // Case 3 requires only btnStart as a MaterialButton and ivAbout as an ImageView, plus
            // a ConstraintLayout root cast at the return.
            3->{
                val findViewById3:Int;
                val rootView3:View=(owner as androidx.fragment.app.Fragment).requireView();
                findViewById3=R.id.btnStart;
                val btnStart:MaterialButton?=i.j(findViewById3,rootView3) as MaterialButton?;
                if(btnStart==null)
                {
                    val name24=rootView3.getResources().getResourceName(findViewById3);
                    throw NullPointerException("Missing required view with ID: "+name24);
                }
                val ivAbout:ImageView?=i.j(R.id.ivAbout,rootView3) as ImageView?;
                if(ivAbout==null)
                {
                    val name25=rootView3.getResources().getResourceName(R.id.ivAbout);
                    throw NullPointerException("Missing required view with ID: "+name25);
                }
                return FragmentWelcomeBinding(rootView3 as ConstraintLayout,btnStart,ivAbout);
            }
            // Case 4 is the only branch that does not call requireView. Its root comes from b_2.r
            // given the activity and R.id.cl_root, and the result is then handled like any
            // fragment root.
            4->{
                val activity:Activity=owner as Activity;
                val rootView4:View=b_2.r(activity,R.id.cl_root);
                val findViewById4:Int;
                findViewById4=R.id.bottomNav;
                val bottomNav:BottomNavigationView?=i.j(findViewById4,rootView4) as BottomNavigationView?;
                if(bottomNav==null)
                {
                    val name26=rootView4.getResources().getResourceName(findViewById4);
                    throw NullPointerException("Missing required view with ID: "+name26);
                }
                // The root is cast between checks. A root of another class therefore fails after
                // bottomNav passes but before divider and nav_host are examined.
                val rootView5:ConstraintLayout=rootView4 as ConstraintLayout;
                // divider is kept as a plain View with no cast, so only its absence fails the
                // check.
                val divider:View?=i.j(R.id.divider,rootView4);
                if(divider==null)
                {
                    val name27=rootView4.getResources().getResourceName(R.id.divider);
                    throw NullPointerException("Missing required view with ID: "+name27);
                }
                // nav_host must pass both the FragmentContainerView cast and the null check before
                // ScreenBinding is built.
                val navHost:FragmentContainerView?=i.j(R.id.nav_host,rootView4) as FragmentContainerView?;
                if(navHost==null)
                {
                    val name28=rootView4.getResources().getResourceName(R.id.nav_host);
                    throw NullPointerException("Missing required view with ID: "+name28);
                }
                return ScreenBinding(rootView5,bottomNav,rootView5,divider);
            }
            // Case 5 requires divider, tabLayout, toolbar and viewPager in that order and a
            // LinearLayout root. Here toolbar must be a MaterialToolbar, as in case 0.
            5->{
                val findViewById5:Int;
                val rootView6:View=(owner as androidx.fragment.app.Fragment).requireView();
                findViewById5=R.id.divider;
                // As in case 4, divider is read without a cast, so any view class with that id is
                // accepted.
                val divider2:View?=i.j(findViewById5,rootView6);
                if(divider2==null)
                {
                    val name29=rootView6.getResources().getResourceName(findViewById5);
                    throw NullPointerException("Missing required view with ID: "+name29);
                }
                val tabLayout:TabLayout?=i.j(R.id.tabLayout,rootView6) as TabLayout?;
                if(tabLayout==null)
                {
                    val name30=rootView6.getResources().getResourceName(R.id.tabLayout);
                    throw NullPointerException("Missing required view with ID: "+name30);
                }
                val toolbar2:MaterialToolbar?=i.j(R.id.toolbar,rootView6) as MaterialToolbar?;
                if(toolbar2==null)
                {
                    val name31=rootView6.getResources().getResourceName(R.id.toolbar);
                    throw NullPointerException("Missing required view with ID: "+name31);
                }
                val viewPager:ViewPager2?=i.j(R.id.viewPager,rootView6) as ViewPager2?;
                if(viewPager==null)
                {
                    val name32=rootView6.getResources().getResourceName(R.id.viewPager);
                    throw NullPointerException("Missing required view with ID: "+name32);
                }
                return TabsBinding(rootView6 as LinearLayout,divider2,tabLayout,toolbar2,viewPager);
            }
            // Case 6 is the largest branch, with twenty-three children checked one after another.
            // Removing or renaming any of these ids in the layout makes this branch throw when the
            // binding is built.
            6->{
                val findViewById6:Int;
                val rootView7:View=(owner as androidx.fragment.app.Fragment).requireView();
                findViewById6=R.id.btnAddAddress;
                val btnAddAddress:MaterialButton?=i.j(findViewById6,rootView7) as MaterialButton?;
                if(btnAddAddress==null)
                {
                    val name33=rootView7.getResources().getResourceName(findViewById6);
                    throw NullPointerException("Missing required view with ID: "+name33);
                }
                val btnEmptyLogRefresh:MaterialButton?=i.j(R.id.btnEmptyLogRefresh,rootView7) as MaterialButton?;
                if(btnEmptyLogRefresh==null)
                {
                    val name34=rootView7.getResources().getResourceName(R.id.btnEmptyLogRefresh);
                    throw NullPointerException("Missing required view with ID: "+name34);
                }
                val clEmptyAddresses:ConstraintLayout?=i.j(R.id.clEmptyAddresses,rootView7) as ConstraintLayout?;
                if(clEmptyAddresses==null)
                {
                    val name35=rootView7.getResources().getResourceName(R.id.clEmptyAddresses);
                    throw NullPointerException("Missing required view with ID: "+name35);
                }
                val clEventLog:ConstraintLayout?=i.j(R.id.clEventLog,rootView7) as ConstraintLayout?;
                if(clEventLog==null)
                {
                    val name36=rootView7.getResources().getResourceName(R.id.clEventLog);
                    throw NullPointerException("Missing required view with ID: "+name36);
                }
                // The ConstraintLayout cast on the root runs after the first four checks. A root
                // of another class fails here, and the ids after this point are never checked.
                val rootView8:ConstraintLayout=rootView7 as ConstraintLayout;
                // Guideline is a ConstraintLayout helper view. It must still be present under this
                // id and pass the null check like any visible child.
                val guidelineEmpty:Guideline?=i.j(R.id.guidelineEmpty,rootView7) as Guideline?;
                if(guidelineEmpty==null)
                {
                    val name37=rootView7.getResources().getResourceName(R.id.guidelineEmpty);
                    throw NullPointerException("Missing required view with ID: "+name37);
                }
                val hsvFilter:HorizontalScrollView?=i.j(R.id.hsvFilter,rootView7) as HorizontalScrollView?;
                if(hsvFilter==null)
                {
                    val name38=rootView7.getResources().getResourceName(R.id.hsvFilter);
                    throw NullPointerException("Missing required view with ID: "+name38);
                }
                val ivEmptyState:ImageView?=i.j(R.id.ivEmptyState,rootView7) as ImageView?;
                if(ivEmptyState==null)
                {
                    val name39=rootView7.getResources().getResourceName(R.id.ivEmptyState);
                    throw NullPointerException("Missing required view with ID: "+name39);
                }
                val llEmptyEventLog:LinearLayout?=i.j(R.id.llEmptyEventLog,rootView7) as LinearLayout?;
                if(llEmptyEventLog==null)
                {
                    val name40=rootView7.getResources().getResourceName(R.id.llEmptyEventLog);
                    throw NullPointerException("Missing required view with ID: "+name40);
                }
                val llEmptyLog:LinearLayout?=i.j(R.id.llEmptyLog,rootView7) as LinearLayout?;
                if(llEmptyLog==null)
                {
                    val name41=rootView7.getResources().getResourceName(R.id.llEmptyLog);
                    throw NullPointerException("Missing required view with ID: "+name41);
                }
                val llFilter:LinearLayout?=i.j(R.id.llFilter,rootView7) as LinearLayout?;
                if(llFilter==null)
                {
                    val name42=rootView7.getResources().getResourceName(R.id.llFilter);
                    throw NullPointerException("Missing required view with ID: "+name42);
                }
                val progressBar:ProgressBar?=i.j(R.id.progressBar,rootView7) as ProgressBar?;
                if(progressBar==null)
                {
                    val name43=rootView7.getResources().getResourceName(R.id.progressBar);
                    throw NullPointerException("Missing required view with ID: "+name43);
                }
                val rvEventLog:RecyclerView?=i.j(R.id.rvEventLog,rootView7) as RecyclerView?;
                if(rvEventLog==null)
                {
                    val name44=rootView7.getResources().getResourceName(R.id.rvEventLog);
                    throw NullPointerException("Missing required view with ID: "+name44);
                }
                // ShimmerFrameLayout comes from the Facebook shimmer library, so the layout must
                // declare that exact class or a subclass under shimmerLayout.
                val shimmerLayout:ShimmerFrameLayout?=i.j(R.id.shimmerLayout,rootView7) as ShimmerFrameLayout?;
                if(shimmerLayout==null)
                {
                    val name45=rootView7.getResources().getResourceName(R.id.shimmerLayout);
                    throw NullPointerException("Missing required view with ID: "+name45);
                }
                val swipeRefreshLog:SwipeRefreshLayout?=i.j(R.id.swipeRefreshLog,rootView7) as SwipeRefreshLayout?;
                if(swipeRefreshLog==null)
                {
                    val name46=rootView7.getResources().getResourceName(R.id.swipeRefreshLog);
                    throw NullPointerException("Missing required view with ID: "+name46);
                }
                // In this layout toolbar must be a TextView. That differs from the MaterialToolbar
                // read under the same id in cases 0 and 5.
                val toolbar3:TextView?=i.j(R.id.toolbar,rootView7) as TextView?;
                if(toolbar3==null)
                {
                    val name47=rootView7.getResources().getResourceName(R.id.toolbar);
                    throw NullPointerException("Missing required view with ID: "+name47);
                }
                val toolbarContainer:LinearLayout?=i.j(R.id.toolbarContainer,rootView7) as LinearLayout?;
                if(toolbarContainer==null)
                {
                    val name48=rootView7.getResources().getResourceName(R.id.toolbarContainer);
                    throw NullPointerException("Missing required view with ID: "+name48);
                }
                val toolbarSecondary:TextView?=i.j(R.id.toolbarSecondary,rootView7) as TextView?;
                if(toolbarSecondary==null)
                {
                    val name49=rootView7.getResources().getResourceName(R.id.toolbarSecondary);
                    throw NullPointerException("Missing required view with ID: "+name49);
                }
                val tvEmptyEventLogMessage:TextView?=i.j(R.id.tvEmptyEventLogMessage,rootView7) as TextView?;
                if(tvEmptyEventLogMessage==null)
                {
                    val name50=rootView7.getResources().getResourceName(R.id.tvEmptyEventLogMessage);
                    throw NullPointerException("Missing required view with ID: "+name50);
                }
                val tvEmptyEventLogTitle:TextView?=i.j(R.id.tvEmptyEventLogTitle,rootView7) as TextView?;
                if(tvEmptyEventLogTitle==null)
                {
                    val name51=rootView7.getResources().getResourceName(R.id.tvEmptyEventLogTitle);
                    throw NullPointerException("Missing required view with ID: "+name51);
                }
                val tvEmptyLogMessage:TextView?=i.j(R.id.tvEmptyLogMessage,rootView7) as TextView?;
                if(tvEmptyLogMessage==null)
                {
                    val name52=rootView7.getResources().getResourceName(R.id.tvEmptyLogMessage);
                    throw NullPointerException("Missing required view with ID: "+name52);
                }
                val tvEmptyLogTitle:TextView?=i.j(R.id.tvEmptyLogTitle,rootView7) as TextView?;
                if(tvEmptyLogTitle==null)
                {
                    val name53=rootView7.getResources().getResourceName(R.id.tvEmptyLogTitle);
                    throw NullPointerException("Missing required view with ID: "+name53);
                }
                val tvEmptyMessage:TextView?=i.j(R.id.tvEmptyMessage,rootView7) as TextView?;
                if(tvEmptyMessage==null)
                {
                    val name54=rootView7.getResources().getResourceName(R.id.tvEmptyMessage);
                    throw NullPointerException("Missing required view with ID: "+name54);
                }
                val tvEmptyTitle:TextView?=i.j(R.id.tvEmptyTitle,rootView7) as TextView?;
                if(tvEmptyTitle==null)
                {
                    val name55=rootView7.getResources().getResourceName(R.id.tvEmptyTitle);
                    throw NullPointerException("Missing required view with ID: "+name55);
                }
                // This constructor runs only once all twenty-three checks and the earlier root
                // cast have succeeded.
                return FragmentPassLogBinding(rootView8,btnAddAddress,btnEmptyLogRefresh,clEmptyAddresses,clEventLog,rootView8,llEmptyEventLog,llEmptyLog,llFilter,progressBar,rvEventLog,shimmerLayout,swipeRefreshLog,toolbar3,toolbarContainer,tvEmptyEventLogMessage);
            }
            7->{
                return BottomSheetAddressesBinding.bind((owner as androidx.fragment.app.Fragment).requireView());
            }
            // Case 8 checks btnRegister, etLogin and tvLoginHint in that order and casts the root
            // to ConstraintLayout at the return.
            8->{
                val findViewById6:Int;
                val rootView9:View=(owner as androidx.fragment.app.Fragment).requireView();
                findViewById6=R.id.btnRegister;
                val btnRegister:MaterialButton?=i.j(findViewById6,rootView9) as MaterialButton?;
                if(btnRegister==null)
                {
                    val name56=rootView9.getResources().getResourceName(findViewById6);
                    throw NullPointerException("Missing required view with ID: "+name56);
                }
                // etLogin must be a CustomEditTextView or a subclass of it. A plain EditText under
                // that id throws ClassCastException here.
                val etLogin:CustomEditTextView?=i.j(R.id.etLogin,rootView9) as CustomEditTextView?;
                if(etLogin==null)
                {
                    val name57=rootView9.getResources().getResourceName(R.id.etLogin);
                    throw NullPointerException("Missing required view with ID: "+name57);
                }
                val tvLoginHint:TextView?=i.j(R.id.tvLoginHint,rootView9) as TextView?;
                if(tvLoginHint==null)
                {
                    val name58=rootView9.getResources().getResourceName(R.id.tvLoginHint);
                    throw NullPointerException("Missing required view with ID: "+name58);
                }
                return LoginBinding(rootView9 as ConstraintLayout,btnRegister,etLogin);
            }
            // Case 9 is the only branch that casts its root to FrameLayout. That cast, at
            // rootFrame, happens after btnClose, btnTrial and clContent have passed their checks.
            9->{
                val findViewById7:Int;
                val rootView10:View=(owner as androidx.fragment.app.Fragment).requireView();
                findViewById7=R.id.btnClose;
                // Here btnClose must be an ImageView, unlike the Button that case 2 expects for
                // the same id.
                val btnClose2:ImageView?=i.j(findViewById7,rootView10) as ImageView?;
                if(btnClose2==null)
                {
                    val name59=rootView10.getResources().getResourceName(findViewById7);
                    throw NullPointerException("Missing required view with ID: "+name59);
                }
                val btnTrial:MaterialButton?=i.j(R.id.btnTrial,rootView10) as MaterialButton?;
                if(btnTrial==null)
                {
                    val name60=rootView10.getResources().getResourceName(R.id.btnTrial);
                    throw NullPointerException("Missing required view with ID: "+name60);
                }
                val clContent:ConstraintLayout?=i.j(R.id.clContent,rootView10) as ConstraintLayout?;
                if(clContent==null)
                {
                    val name61=rootView10.getResources().getResourceName(R.id.clContent);
                    throw NullPointerException("Missing required view with ID: "+name61);
                }
                val rootFrame:FrameLayout=rootView10 as FrameLayout;
                val ivBackground:ImageView?=i.j(R.id.ivBackground,rootView10) as ImageView?;
                if(ivBackground==null)
                {
                    val name62=rootView10.getResources().getResourceName(R.id.ivBackground);
                    throw NullPointerException("Missing required view with ID: "+name62);
                }
                val tvDescription2:TextView?=i.j(R.id.tvDescription,rootView10) as TextView?;
                if(tvDescription2==null)
                {
                    val name63=rootView10.getResources().getResourceName(R.id.tvDescription);
                    throw NullPointerException("Missing required view with ID: "+name63);
                }
                val tvTitle3:TextView?=i.j(R.id.tvTitle,rootView10) as TextView?;
                if(tvTitle3==null)
                {
                    val name64=rootView10.getResources().getResourceName(R.id.tvTitle);
                    throw NullPointerException("Missing required view with ID: "+name64);
                }
                // The binding is built only once every child check and the FrameLayout cast have
                // succeeded.
                return FragmentTrialBinding(rootFrame,btnClose2,btnTrial,ivBackground,tvDescription2,tvTitle3);
            }
            else->{
                // The else branch serves every classId not listed above. It requires a
                // ZXingScannerView under scanner and a TextView under textView.
                val findViewById8:Int;
                val rootView11:View=(owner as androidx.fragment.app.Fragment).requireView();
                findViewById8=R.id.scanner;
                // ZXingScannerView comes from the me.dm7 barcode scanner library, and the layout
                // must declare that class under scanner for this cast to pass.
                val scanner:ZXingScannerView?=i.j(findViewById8,rootView11) as ZXingScannerView?;
                if(scanner==null)
                {
                    val name65=rootView11.getResources().getResourceName(findViewById8);
                    throw NullPointerException("Missing required view with ID: "+name65);
                }
                val textView:TextView?=i.j(R.id.textView,rootView11) as TextView?;
                if(textView==null)
                {
                    val name66=rootView11.getResources().getResourceName(R.id.textView);
                    throw NullPointerException("Missing required view with ID: "+name66);
                }
                // The ConstraintLayout root cast runs only after both children have passed their
                // null checks.
                return ScannerBinding(rootView11 as ConstraintLayout,scanner);
            }
        }
    }
}
