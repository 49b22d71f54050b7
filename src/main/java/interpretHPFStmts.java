/*
 * Builds and shows an internal window for an HPF interpreter with Netscape IFC views. The window
 * holds a scrollable HPFStmts editor, a strip of three labelled buttons and a scrollable pink
 * status TextView. The constructor first creates the shared views, then calls
 * costructInterpreterEnv, addAllButtons and addDisplayWindow. Each of these adds a subview to the
 * window and gives the window's pack layout its constraints. The constructor then lays out and
 * shows the window. The status TextView is passed both to the editor and to the lower scroll
 * group, and every button gets a reference to the editor.
 */
import netscape.application.BezelBorder;
import netscape.application.Color;
import netscape.application.ContainerView;
import netscape.application.ExternalWindow;
import netscape.application.Font;
import netscape.application.InternalWindow;
import netscape.application.LineBorder;
import netscape.application.PackConstraints;
import netscape.application.PackLayout;
import netscape.application.ScrollGroup;
import netscape.application.TextView;

class interpretHPFStmts {

    /**
     * layoutManager packs the window's content view, while ButtonsLayoutManager packs only the
     * buttons inside ButtonView.
     */
    PackLayout layoutManager ,ButtonsLayoutManager;
    /**
     * Shared scratch field: each helper assigns a new PackConstraints to it before attaching it to
     * a view.
     */
    PackConstraints constraints;
    ExternalWindow exWindow;
    InternalWindow window;
    ScrollGroup infoGroup;//text source program area
    HPFStmts textSource;
    ContainerView ButtonView,displayWindow;
    TextView StatusDisplayArea;
    send_module slib;
    recv_module rlib;
    HPFTextView hpfText;
    
    public interpretHPFStmts(HPFTextView hpf)
    {
        hpfText=hpf;
	window = new InternalWindow(0,0,700,700);
	window.setResizable(true);
	window.setTitle("HPF Interpreter");
	window.setCloseable(true);
        
	layoutManager=new PackLayout();
	window.contentView().setLayoutManager(layoutManager);
	window.contentView().setColor(Color.pink);
	window.contentView().setColor(Color.lightGray);
	ButtonsLayoutManager=new PackLayout();
	ButtonView = new ContainerView(0,0,600,50);
        ButtonView.setLayoutManager(ButtonsLayoutManager);
	ButtonView.setBackgroundColor(Color.pink);
        LineBorder linebd = new LineBorder(Color.red);
        ButtonView.setBorder(linebd);

        displayWindow = new ContainerView(0,0,700,100);
        StatusDisplayArea  =new TextView(0,0,700,100);
        StatusDisplayArea.setBackgroundColor(Color.pink);
	// textSource must exist before the helper calls below, because costructInterpreterEnv puts it
	// in the scroll group and addButton passes it to each button.
	textSource=new HPFStmts(0,0,800,450,window,hpfText,StatusDisplayArea);
	textSource.setBackgroundColor(Color.white);

        Font textFont  = new Font("TimesRoman", 1, 16);

        textSource.setFont(textFont);


	costructInterpreterEnv();
	addAllButtons();
        addDisplayWindow();

	// Layout runs only after all subviews and their constraints are registered, so the pack layout
	// sees the whole set.
	window.contentView().layoutView(0,0);
	window.show();
	
    }

    public void costructInterpreterEnv()
    {
	infoGroup = new ScrollGroup(0,0,600,450);
	infoGroup.setHasVertScrollBar(true);
	infoGroup.setBorder(new BezelBorder(1,Color.lightGray));
	infoGroup.scrollView().setBackgroundColor(Color.white);
	infoGroup.setHasHorizScrollBar(true);
	infoGroup.setHasVertScrollBar(true);
	infoGroup.setVertResizeInstruction(4);
	infoGroup.setHorizResizeInstruction(2);
	infoGroup.scrollView().setContentView(textSource);
        window.addSubview(infoGroup);	
        constraints = new PackConstraints();
	// The internal vertical padding and the expand and fill flags give the editor extra height and
	// let it grow in both directions.
	constraints.setInternalPadY(180);
	constraints.setPadY(20);
	constraints.setExpand(true);
	constraints.setFillX(true);
	constraints.setFillY(true);
	constraints.setSide(0);
	constraints.setAnchor(5);
	layoutManager.setConstraints(infoGroup, constraints);
         
    }

    public void addDisplayWindow()
    {
    	ScrollGroup Group = new ScrollGroup(0,0,700,100);
	Group.setHasVertScrollBar(true);
	Group.setBorder(new BezelBorder(1,Color.lightGray));
	Group.scrollView().setBackgroundColor(Color.white);
	Group.setHasHorizScrollBar(true);
	Group.setHasVertScrollBar(true);
	Group.setVertResizeInstruction(4);
	Group.setHorizResizeInstruction(2);
	Group.scrollView().setContentView(StatusDisplayArea);
        window.addSubview(Group);	
        // A new object is built here rather than changing the one already attached to infoGroup.
        constraints = new PackConstraints();
	constraints.setExpand(true);
	constraints.setFillX(true);
	constraints.setFillY(true);
	constraints.setSide(0);
	constraints.setAnchor(5);
	layoutManager.setConstraints(Group, constraints);
         
    }
    
     public void addButton(String label)
    {
      	// Each button is constructed with the textSource editor.
      	InterpreterButtons Button1 = new InterpreterButtons(1,1,1,1,label,textSource);
        ButtonView.addSubview(Button1);
	constraints = new PackConstraints();
	constraints.setSide(2);
	constraints.setAnchor(0);
	ButtonsLayoutManager.setConstraints(Button1, constraints);
    }
    public void addAllButtons()
    {
	    // All three buttons share the same side setting, so they are packed in call order: Submit,
	    // Add Function, Exit.
	    addButton("Submit");
	    addButton("Add Function");
	    addButton("Exit");
	    
            constraints = new PackConstraints();
            constraints.setSide(0);
            constraints.setAnchor(7);

            // Constraints are registered before ButtonView is added to the window.
            layoutManager.setConstraints(ButtonView, constraints);
            window.addSubview(ButtonView);
    }
   
}
