import com.ibm.watson.policy.util.TXDocument;
import com.ibm.watson.policy.util.TXElement;

/**
 * A DataDriver for a selection between the two list options Rule and Action.
 */
class TwoListDriver implements DataDriver{

   /**
    * Placeholder only; the constructor always replaces it.
    */
   private String TAG = "fill_this";
   private boolean defaultOption = false;
   private ChangeUpdator changeUpdator;

   private PerformanceCollectionStringValidator validator;
   private String[] listOptions = new String[]{"Rule","Action"};
   protected String selection;
   protected MultipleSelectionPanel m;

  /**
   * @param tag - the XML tag that we're getting our data from
   * @param selection - the data that will be selected by default
   * @param validator - a validator for checking the selection
   */
   public TwoListDriver(String tag, String selection, PerformanceCollectionStringValidator validator){
      TAG = tag;
      this.selection = selection;
      this.validator = validator;
   }

  /**
   * Creates and returns the MultipleSelectionPanel for this driver class
   * @return a MultipleSelectionPanel to be used in creating a CollectionPanel
   */
   public MultipleSelectionPanel createListPanel(){
      // Must run before getValue, which reads from m. Each call also makes a new ChangeUpdator.
      m = new MultipleSelectionPanel(listOptions,selection, 4, changeUpdator = new ChangeUpdator(), validator,"");
      return m;
   }

  /**
   * Reads the selection from the child element named by the tag
   * @param theTXElement - the XML to be extracted from
   */
   public void populate(TXElement theTXElement){

      // A missing tag leaves the current selection unchanged. A validation failure is ignored and
      // the read text is kept anyway.
      TXElement e = theTXElement.getElementNamed(TAG);
      if(e == null){
         return;
      }
      selection = e.getText();
      try{
         validator.validate(selection);
      }catch(Exception ex){
      }

   }

  /**
   * Convert the selection into XML
   * @param doc - the TXDocument to be appended to
   * @param parent - the TXElement to append the XML to
   */
   public void ConvertXML(TXDocument doc,TXElement parent){
      // Writes nothing when either argument is null.
      if(doc == null || parent == null){
         return;
      }
      XMLHelperFunctions.appendTextNode(doc, parent, TAG, selection);
   }

   public String getValue(){
      // Also stores the panel's current choice in selection, so a later ConvertXML writes what the
      // user picked.
      selection=m.getSelectedList();
      return m.getSelectedList();
   }

}
