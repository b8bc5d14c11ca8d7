// Stand-in for the_vault's OptionsPage: what the options menu body shows.
package iskallia.vault.client.gui.screen.options.page;

import iskallia.vault.client.gui.screen.options.OptionsMenu;
import iskallia.vault.client.gui.screen.options.row.OptionsRow;
import java.util.List;

public interface OptionsPage {
    String title();

    String scrollKey();

    List<OptionsRow> rows(OptionsMenu menu);
}
