/*
 * Highlights the whole line under the caret when the trace view reports an error on that line. It
 * also removes any earlier highlight, so at most one stays.
 */
package app.modbus;

import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;
import javax.swing.text.BadLocationException;
import javax.swing.text.Highlighter;

final class ErrorLineHighlighter
  implements CaretListener
{
  private TraceView owner;

  ErrorLineHighlighter(TraceView owner)
  {
    this.owner = owner;
  }

  public final void caretUpdate(CaretEvent ev)
  {
    try
    {
      int pos = ev.getDot();
      String error = TraceView.lineAt(owner, pos);
      Highlighter hr = owner.textArea.getHighlighter();

      // The old highlight is removed on every caret move, even when the new line has no error.
      if (owner.highlight != null)
      {
        hr.removeHighlight(owner.highlight);
        owner.highlight = null;
      }
      if (error != null)
      {
        int line = owner.textArea.getLineOfOffset(pos);

        int start = owner.textArea.getLineStartOffset(line);
        // The end is the start of the next line, so the highlight includes the line break. On the
        // last line this lookup throws BadLocationException, which is caught, so no highlight is
        // added there.
        int end = owner.textArea.getLineStartOffset(line + 1);
        owner.highlight = hr.addHighlight(start, end, owner.highlightPainter);
      }
    }
    catch (BadLocationException ex)
    {
      // ignored
    }
  }
}
