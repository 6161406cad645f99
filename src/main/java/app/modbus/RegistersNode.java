/*
 * Parses a registers element whose children must all be register elements, each added through a
 * RegisterAppender. The register table is rebuilt when the element finishes.
 */
package app.modbus;

import uk.co.norrotec.util.ValueException;
import xml.SettingsNode;

final class RegistersNode
  extends SettingsNode
{
  RegistersNode(RegisterTable owner)
  {
    this.owner = owner;
  }

  @Override
  public final SettingsNode
  getChild(String name)
    throws ValueException
  {
    // Any other child element name fails the parse with a ValueException.
    if (!name.equals("register"))
      throw new ValueException(name + ": Invalid element");
    return new RegisterElementParser(new RegisterAppender(this));
  }

  @Override
  public final void finish()
  {
    // The rebuild runs once, after every register has been appended.
    owner.rebuild();
  }

  final RegisterTable owner;
}
