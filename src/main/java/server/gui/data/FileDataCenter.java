/*
 * Builds the file-maintenance screen as a horizontal split, with a menu of five toggle buttons on
 * the left and a content area on the right. Clicking a button runs its inner action, which
 * constructs a fresh panel for that file type and swaps it into the right side. No view is kept
 * between clicks. The buttons share one ButtonGroup, so only one stays selected, and they are
 * registered with the shared status bar's mouse listener. The Location and TAFF buttons can later
 * be enabled or disabled from outside; doing so also renames and re-registers them.
 */
package server.gui.data;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.ButtonGroup;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.JToggleButton;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;

import server.gui.GuiCenter;
import server.gui.utility.PanelBasic;
import server.util.FontUtil;
import server.util.LabelUtil;
import server.utility.gui.Accessory;
import server.utility.util.ColorUtil;

import utility.splitPaneUI.MySplitPane;
import utility.statusUI.StatusBarUI;

public class FileDataCenter extends JPanel {

    /**
     * Buttons are kept as fields so SetEnableLocationFile and SetEnableTAFFFile can reach them
     * after construction.
     */
    private JToggleButton btEmployee = null;

    private JToggleButton btLocation = null;

    private JToggleButton btTAFF = null;

    private JToggleButton btMapDuty = null;

    private JToggleButton btWorkCode = null;

    /**
     * Right side of the split; SetPanelRightViewFile replaces its contents on every menu click.
     */
    private JPanel panelRight = null;

    private GuiCenter guiCenter = null;

    private StatusBarUI statusBar = null;

    public FileDataCenter(GuiCenter guiCenter) {
        this.guiCenter = guiCenter;
        // The status bar must be taken before CreateBody runs, because CreateLeftMenu registers
        // the buttons with it.
        this.statusBar = guiCenter.getStatusBar();

        setLayout(new BorderLayout());
        this.add(CreateBody(), BorderLayout.CENTER);
    }

    private JComponent CreateBody() {
        //สร้าง Panel ข้างซ้าย
        JPanel panelLeft = new JPanel(new BorderLayout());
        panelLeft.setPreferredSize(new Dimension(150, 100));
        panelLeft.add(CreateLeftMenu(), BorderLayout.CENTER);
        panelLeft.setBackground(Color.WHITE);

        //สร้าง Panel ข้างขวา
        panelRight = new JPanel(new BorderLayout());
        panelRight.setBackground(Color.WHITE);

        return new MySplitPane(JSplitPane.HORIZONTAL_SPLIT,
                0.0, 5, panelLeft, panelRight, false, ColorUtil.colorBgPanel);
    }

    private JComponent CreateLeftMenu() {
        // One group makes the five toggles mutually exclusive, so the selected button marks which
        // view is open on the right.
        ButtonGroup group = new ButtonGroup();
        Accessory accessor = new Accessory();
        JPanel panel = null;
        JPanel panelInner = null;
        JPanel panelOutline = null;

        btEmployee = accessor.createButtonToggle(LabelUtil.menuEmployeeFile, "", new EmployeeFileAction(), null, true, null, "", group, FontUtil.fontNormal14, ColorUtil.colorBgMenu, new Color(187, 204, 255));
        btLocation = accessor.createButtonToggle(LabelUtil.menuLocationFile, "", new LocationFileAction(), null, true, null, "", group, FontUtil.fontNormal14, ColorUtil.colorBgMenu, new Color(187, 204, 255));
        btTAFF = accessor.createButtonToggle(LabelUtil.menuTAFFFile, "", new TAFFFileAction(), null, true, null, "", group, FontUtil.fontNormal14, ColorUtil.colorBgMenu, new Color(187, 204, 255));
        btMapDuty = accessor.createButtonToggle(LabelUtil.menuMapDutyFile, "", new MapDutyFileAction(), null, true, null, "", group, FontUtil.fontNormal14, ColorUtil.colorBgMenu, new Color(187, 204, 255));
        btWorkCode = accessor.createButtonToggle(LabelUtil.menuWorkCodeFile, "", new WorkCodeFileAction(), null, true, null, "", group, FontUtil.fontNormal14, ColorUtil.colorBgMenu, new Color(187, 204, 255));
        
        //ตั้งชื่อ object เพื่อจะเอาไว้เช็คตอน MouseListener
        btEmployee.setName(LabelUtil.menuEmployeeFile);
        btLocation.setName(LabelUtil.menuLocationFile);
        btTAFF.setName(LabelUtil.menuTAFFFile);
        btMapDuty.setName(LabelUtil.menuMapDutyFile);
        btWorkCode.setName(LabelUtil.menuWorkCodeFile);
        
        // Only the Location button's state at build time decides registration. If it is enabled,
        // all five buttons are registered; otherwise Location and TAFF are both left out until
        // SetEnableLocationFile or SetEnableTAFFFile registers them.
        if (btLocation.isEnabled()) {
            Component[] comArr = {btEmployee, btLocation, btTAFF, btMapDuty, btWorkCode};
            statusBar.registerMouseListener(comArr);
        } 
        else {
            Component[] comArr = {btEmployee, btMapDuty, btWorkCode};
            statusBar.registerMouseListener(comArr);
        }
        // Five rows, one per button, with a one-pixel vertical gap.
        panel = new JPanel(new GridLayout(5, 1, 0, 1));
        panel.setBackground(Color.WHITE);
        panel.add(btEmployee);
        panel.add(btLocation);
        panel.add(btTAFF);
        panel.add(btMapDuty);
        panel.add(btWorkCode);

        panelInner = new JPanel(new BorderLayout());
        // PAGE_START keeps the button grid at its preferred height at the top rather than
        // stretching it over the whole menu.
        panelInner.add(panel, BorderLayout.PAGE_START);

        panelOutline = new PanelBasic(LabelUtil.lb_menu_file, Color.WHITE, FontUtil.fontBOLD14,
                new EmptyBorder(0, 0, 0, 0), "database-field.png", SwingConstants.LEFT, guiCenter);
        panelOutline.add(panelInner, BorderLayout.CENTER);

        return panelOutline;
    }

    /**
     * The five actions below differ only in the panel they construct; each click creates a new
     * instance and the previous view is discarded.
     */
    class EmployeeFileAction extends AbstractAction {

        protected EmployeeFileAction() {
            super("EmployeeMenu");
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            SetPanelRightViewFile(new FileEmployeePanel(guiCenter));
        }
    }

    class LocationFileAction extends AbstractAction {

        protected LocationFileAction() {
            super("LocationMenu");
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            SetPanelRightViewFile(new FileLocationPanel(guiCenter));
        }
    }

    class TAFFFileAction extends AbstractAction {

        protected TAFFFileAction() {
            super("TAFFMenu");
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            SetPanelRightViewFile(new FileTAFFPanel(guiCenter));
        }
    }
    class MapDutyFileAction extends AbstractAction {

        protected MapDutyFileAction() {
            super("MapDutyMenu");
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            SetPanelRightViewFile(new FileDutyPanel(guiCenter));
        }
    }
    class WorkCodeFileAction extends AbstractAction {

        protected WorkCodeFileAction() {
            super("WorkCodeMenu");
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            SetPanelRightViewFile(new FileWorkCodePanel(guiCenter));
        }
    }


    /**
     * The old view is removed before the new one is added, so the right side holds exactly one
     * panel; repainting and revalidating make the swap show without a resize.
     */
    private void SetPanelRightViewFile(JComponent filePanel) {
        panelRight.removeAll();
        panelRight.add(filePanel, BorderLayout.CENTER);
        panelRight.repaint();
        panelRight.invalidate();
        panelRight.validate();
    }

    /**
     * When disabled, the button's name is set to an empty string instead of the menu label used by
     * the mouse-listener check. In either case the button is registered with the status bar again.
     */
    public void SetEnableLocationFile(boolean isStatus) {
        btLocation.setEnabled(isStatus);
        if (isStatus) {
            btLocation.setName(LabelUtil.menuLocationFile);
        } 
        else {
            btLocation.setName("");
        }
        Component[] comArr = {btLocation};
        statusBar.registerMouseListener(comArr);
    }

    /**
     * Same steps as SetEnableLocationFile, applied to the TAFF button.
     */
    public void SetEnableTAFFFile(boolean isStatus) {
        btTAFF.setEnabled(isStatus);
        if (isStatus) {
            btTAFF.setName(LabelUtil.menuTAFFFile);
        } 
        else {
            btTAFF.setName("");
        }
        Component[] comArr = {btTAFF};
        statusBar.registerMouseListener(comArr);
    }
}
