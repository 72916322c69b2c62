/*
 * The common methods that the panel needs.
 */

public interface PanelAction
{
  /**
   * Save the contents of the table for this panel.
   *
   * @param fileName a file to write the contents to.
   */
  public abstract void SaveContents(String fileName);

  /**
   * Save the contents of the table for this panel as LDIF.
   *
   * @param fileName a file to write the contents to.
   */
  public abstract void SaveContentsAsLDIF(String fileName, int model);

  /**
   * Save the Pagent LDAP configuration for this panel.
   *
   * @param fileName a file to write the configuration to.
   */
  public abstract void SavePagentLDAPConfig(String fileName);


  /**
   * Add a row to this panel's table.
   */
  public abstract void AddRow();

  /**
   * Delete a row from this panel's table.
   */
  public abstract void DeleteRow();

  /**
   * Translate this panel's table.
   */
  public abstract void Translate(String language);
}
