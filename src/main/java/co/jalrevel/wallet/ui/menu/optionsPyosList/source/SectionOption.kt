/*
 * Declares the image, name and description each option row displays.
 */
package co.jalrevel.wallet.ui.menu.optionsPyosList.source

interface SectionOption {
    var name : String
    var image : Int
    var description: String
}
